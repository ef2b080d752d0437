package app.ui

interface ContentCallback {
    /**
     * The listener is nullable, so implementations must handle null.
     */
    fun onContentChanged(listener: TabSelectionListener?)
}
