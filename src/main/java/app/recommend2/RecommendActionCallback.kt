/*
 * Routes an action click by type: type 0 opens TalleTor on the fragment, and any other value opens
 * stickers through the fragment's recommend view model.
 */
package app.recommend2

import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment
import listener.ActionClickListener

class RecommendActionCallback(private val fragment: DownloadRecommendFragment, private val type: Int) : ActionClickListener {
    override fun onActionClick() {
        if (type == 0) {
            fragment.openTalleTor()
        } else {
            fragment.getRecommendViewModel().openStickers(fragment.requireContext())
        }
    }
}
