package app.ui

interface ContentCallback {
    /**
     * The listener is nullable, so implementations must handle null.
     */
    fun onContentChanged(listener: TabSelectionListener?)

    /** The store tab's edit mode was switched on or off. */
    fun onVisibilityChanged(visible: Boolean)
}
