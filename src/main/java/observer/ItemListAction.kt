package observer

import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment

/**
 * The recommend page's section observers, by [kind]: 4 (the key of the wallpaper section) loads
 * that category's wallpapers into the grid at the bottom of the page; a null key loads nothing.
 */
class ItemListAction(private val fragment: DownloadRecommendFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val key = p1 as String? ?: return
        fragment.themeVm.tag = key
        fragment.themeVm.loadInitial()
    }
}
