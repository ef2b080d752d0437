package editor

/**
 * The state of a theme's action button. Callers branch on the ordinal: 0 and 1 apply, 2 and 5
 * download, 3 is busy, 4 asks to unlock.
 * LOADED, UNLOCK and SELF are the theme content screen's states: loaded, to unlock, the user's own theme.
 */
enum class ApplyState {
    APPLIED,
    APPLY,
    DOWNLOAD,
    DOWNLOADING,
    REWARD_UNLOCK,
    FREE,
    LOCKED,
    UNLOCKED,
    DOWNLOADED,
    LOADED,
    UNLOCK,
    SELF
}
