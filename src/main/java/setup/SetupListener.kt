package setup

/**
 * Implemented by the host activity. SetupBottomSheetDialog calls it from initViews.
 */
interface SetupListener {
    fun onSetupCompleted()
}
