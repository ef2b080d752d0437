package app.sound.tryui

/**
 * State of the sound detail page: the button states (DOWNLOAD, DOWNLOADING, APPLY, APPLIED) that
 * SoundDetailViewModel posts, and the content states (Loading, Empty, Error, Success) that
 * SwitchCallback shows.
 */
enum class SoundKind {
    DOWNLOAD,
    DOWNLOADING,
    APPLY,
    APPLIED,
    Loading,
    Empty,
    Error,
    Success,
}
