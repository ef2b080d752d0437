package app.ralvetra

/**
 * A screen of the theme pack that handles back itself (closing an open preview first). The unlock
 * preview's hide animation ends in the same step.
 */
interface RalveTraBackListener : UnlockAnimationCallback {
    fun onBackRequested()

    override fun onAnimationFinished() = onBackRequested()
}
