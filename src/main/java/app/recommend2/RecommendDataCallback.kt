/*
 * Delivers a loaded item list to the fragment. Type 0 shows it as wallpapers with true. Other
 * types copy it into themeAdapter's items and redraw.
 */
package app.recommend2

import com.bralerix.data.model.Item
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment

class RecommendDataCallback(
    private val fragment: DownloadRecommendFragment,
    private val type: Int
) : (List<Item>?) -> Unit {

    override fun invoke(p1: List<Item>?) {
        if (type == 0) {
            // A null list throws NullPointerException here.
            fragment.showWallpapers(p1!!, true)
        } else {
            fragment.themeAdapter?.let { adapter ->
                val list = p1!!
                // An empty list keeps what themeAdapter already holds. A null adapter skips the
                // block, so the null check is never reached.
                if (list.isNotEmpty()) {
                    adapter.items.clear()
                    adapter.items.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
