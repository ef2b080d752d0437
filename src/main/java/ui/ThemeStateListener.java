package ui;

/** Hears the state of the local theme list; ExpandableThemeAdapter.stateListener holds one. */
public interface ThemeStateListener {
}
