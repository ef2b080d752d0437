/*
 * On a wallpaper click, refreshes the fragment and starts the wallpaper detail activity. The
 * activity gets the full list, the tapped wallpaper, the recommend wallpaper page name and the
 * fixed value 4.
 */
package app.recommend2

import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment
import com.bralerix.ui.wallpaper.detail.WallpaperDetailNewActivity
import app.util.AppUtils
import wallpaper.WallpaperClickHandler

class WallpaperClickListener(
    private val fragment: DownloadRecommendFragment,
) : WallpaperClickHandler() {
    override fun onWallpaperClick(
        wallpapers: ArrayList<Wallpaper>,
        wallpaper: Wallpaper,
    ) {
        fragment.refreshFromActivity()
        // The intent gets its own ArrayList instance rather than the caller's list.
        val list = ArrayList<Wallpaper>().apply { addAll(wallpapers) }
        AppUtils.startFragmentActivitySafely(
            fragment,
            WallpaperDetailNewActivity.IntentFactory.createIntent(
                fragment.requireActivity(),
                list,
                wallpaper,
                "keyboard_page_recommend_wallpaper",
                4,
            ),
        )
    }
}
