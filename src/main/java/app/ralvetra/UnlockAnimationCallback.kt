package app.ralvetra

/**
 * Told by the pack's unlock preview when its hide animation has ended.
 */
interface UnlockAnimationCallback {
    fun onAnimationFinished()
}
