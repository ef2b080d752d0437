package app.pager

/**
 * Listener for page scroll and selection events.
 */
interface PageListener {
    /**
     * Called with the current scroll offset; state changes arrive separately through
     * onScrollStateChanged.
     */
    fun onScrolled(offset: Float)

    fun onScrollStateChanged(state: Int)

    fun onPageSelected(pageNumber: Int)
}
