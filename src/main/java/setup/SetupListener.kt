package setup

/**
 * Implemented by the host activity. SetupBottomSheetDialog calls it from initViews.
 */
interface SetupListener {
    fun onSetupCompleted()

    /** The user picked a setup step: 1 enables the keyboard, 2 selects it. */
    fun setupStep(step: Int)
}
