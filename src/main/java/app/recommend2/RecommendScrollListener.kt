/*
 * Asks themeVm for more items when the NestedScrollView reaches its bottom. On an action click, it
 * opens ZalleRio through the recommend view model.
 */
package app.recommend2

import androidx.core.widget.NestedScrollView
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment
import listener.ActionClickListener

class RecommendScrollListener(
    private val fragment: DownloadRecommendFragment,
) : NestedScrollView.OnScrollChangeListener, ActionClickListener {
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // Scrolled to the very bottom of the content
        if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
            // The bottom is reached when scrollY equals the child height minus the viewport
            // height. For example, a 2400 child in an 800 viewport triggers at scrollY 1600.
            // Posting runs loadMore later on the UI thread, and it is skipped when binding or
            // rvWallpaper is null.
            fragment.binding?.rvWallpaper?.post {
                fragment.themeVm.loadMore()
            }
        }
    }

    override fun onActionClick() {
        fragment.getRecommendViewModel().openZalleRio(fragment.requireActivity())
    }
}
