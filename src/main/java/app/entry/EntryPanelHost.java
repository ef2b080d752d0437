package app.entry;

/** The keyboard toolbar's entry panel, which lays out the toolbar entries. */
public interface EntryPanelHost {
}
