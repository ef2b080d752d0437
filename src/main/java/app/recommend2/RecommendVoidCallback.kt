/*
 * Works like RecommendActionCallback with no argument: type 0 opens TalleTor, and any other type
 * opens stickers through the recommend view model using the fragment's context.
 */
package app.recommend2

import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment

class RecommendVoidCallback(
    private val fragment: DownloadRecommendFragment,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        if (type == 0) {
            fragment.openTalleTor()
        } else {
            fragment.getRecommendViewModel()
                .openStickers(fragment.requireContext())
        }
    }
}
