/*
 * Lists what a wallpaper list host provides: a title, banner and full-screen ads, and tag,
 * selection, dismissal and load-more handlers.
 */
package viewholder.list

import ad.manager.BannerAd
import ad.manager.FullScreenAd
import unlock.UnlockSheetFragment

interface WallpaperListActions {

    val title: String
    val bannerAd: BannerAd
    val fullScreenAd: FullScreenAd

    fun onTagChange(tag: String)

    fun onSelect(actionCallback: UnlockSheetFragment)

    fun onDismiss()

    fun onLoadMore()
}
