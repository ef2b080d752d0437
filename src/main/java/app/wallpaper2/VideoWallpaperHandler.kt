/*
 * Handles video wallpaper detail callbacks by mode, casting the argument to what each mode
 * expects. The apply click takes a View and the wallpaper list takes a list of wallpaper contents.
 * Any other mode takes Unit and starts the video live wallpaper service.
 */
package app.wallpaper2

import com.tallatro.videowallpaper.VideoWallpaperService
import android.view.View
import com.kk.wallpaper.pack.WallpaperContent
import app.util.ViewHelpers

/**
 * 视频壁纸的 handler 逻辑
 */
class VideoWallpaperHandler(val fragment: RalveTraWallpaperDetailFragment, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            // Apply click
            0 -> {
                val view = p1 as View
                // This pack type is selected before the click is tracked.
                fragment.ralveTraViewModel.selectResType(fragment.packType)
                fragment.detailViewModel.launchPreview(fragment.activity?.intent, false, "")
            }

            // Wallpaper list
            1 -> {
                val packs = p1 as List<WallpaperContent>
                ViewHelpers.show(fragment.binding.rvWallpaper)
                // The list view is shown even when the list is empty. An empty list leaves the
                // adapter's current items in place instead of replacing them.
                if (packs.isNotEmpty()) {
                    fragment.adapter.items.clear()
                    fragment.adapter.items.addAll(packs)
                    fragment.adapter.notifyDataSetChanged()
                }
            }

            // Launch wallpaper service
            else -> {
                p1 as Unit
                fragment.launchLiveWallpaper(VideoWallpaperService::class)
            }
        }
    }
}
