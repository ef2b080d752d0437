package app.dialog2;

/**
 * The button of a {@link DialogBuilder} that was pressed.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
