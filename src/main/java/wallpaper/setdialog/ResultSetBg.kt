package wallpaper.setdialog

/**
 * The outcome of setting a wallpaper: [flag] is the screen reported as set, [target] the screen
 * asked for, and [error] one of [LiveResult]'s codes when [success] is false.
 */
data class ResultSetBg(
    val flag: Int,
    val success: Boolean,
    val error: Int = LiveResult.NO_ERROR,
    val target: Int = flag,
)

object LiveResult {
    const val NO_ERROR = 0

    /** The platform refused the call itself; a live wallpaper would not help either. */
    const val SDK_ERROR = 1
}
