/*
 * Opens the theme detail screen for a clicked ThemeItem after refreshing the fragment from its
 * activity. The intent is tagged with the recommend theme page name.
 */
package app.recommend2

import android.content.Context
import com.bralerix.data.model.ThemeItem
import com.bralerix.ui.themes.detail.ThemeDetailIntents
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment
import app.util.AppUtils

class ThemeItemClickCallback(
    private val fragment: DownloadRecommendFragment,
    private val context: Context,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // A null argument, or one that is not a ThemeItem, throws here before any refresh.
        val themeItem = p1 as ThemeItem
        fragment.refreshFromActivity()
        // The intent is built with the constructor's context, not the fragment's.
        AppUtils.startFragmentActivitySafely(
            fragment,
            ThemeDetailIntents.createIntent(context, themeItem.theme, "keyboard_page_recommend_theme"),
        )
    }
}
