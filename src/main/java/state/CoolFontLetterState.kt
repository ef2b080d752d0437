package state

/**
 * The state of a cool font on its letter and detail screens. The click handlers branch on the
 * ordinal: LOCKED 0, APPLY 1, NOT_DOWNLOADED 2, DOWNLOADING 3, then ADD and APPLIED.
 */
enum class CoolFontLetterState {
    LOCKED,
    APPLY,
    NOT_DOWNLOADED,
    DOWNLOADING,
    ADD,
    APPLIED,
}
