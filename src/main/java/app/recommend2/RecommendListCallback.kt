/*
 * Routes a loaded list by type: 0 goes to showWallpapers with false, 1 goes to
 * themeListAdapter.setItems, and other types go to zalleRioAdapter only when the list is
 * non-empty.
 */
package app.recommend2

import com.bralerix.data.model.Item
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment

class RecommendListCallback(
    private val fragment: DownloadRecommendFragment,
    private val type: Int,
) : (List<Item>?) -> Unit {

    override fun invoke(p1: List<Item>?) {
        when (type) {
            // Types 0 and 1 throw NullPointerException on a null list.
            0 -> fragment.showWallpapers(p1!!, false)
            1 -> fragment.themeListAdapter?.setItems(p1!!)
            else -> if (!p1.isNullOrEmpty()) {
                fragment.zalleRioAdapter?.setItems(p1)
            }
        }
    }
}
