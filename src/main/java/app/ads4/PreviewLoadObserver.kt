/*
 * Loads the preview image for a wallpaper (kind 0) or records an unlock-click event (other kinds).
 * Internal wallpapers use a bundled resource picked from the fragment's resources. Other
 * wallpapers load the full image URL, show the thumbnail URL as an earlier placeholder, and are
 * cropped to fill the view.
 */
package app.ads4

import com.bumptech.glide.Glide
import com.bralerix.data.model.wallpaper.Wallpaper
import ui.binding2.WallpaperPageBinding
import app.util.AppUtils

class PreviewLoadObserver(val fragment: WallpaperDetailPreviewFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {

            0 -> {
                val wallpaper = p1 as Wallpaper
                when {
                    wallpaper.isInternalWallpaper -> {
                        with(fragment.binding!! as WallpaperPageBinding) {
                            Glide.with(imageOne).load(AppUtils.getWallpaperResId(fragment.resources)).into(imageOne)
                        }
                    }
                    else -> {
                        with(fragment.binding!! as WallpaperPageBinding) {
                            Glide.with(imageOne).load(wallpaper.content.imageUrl)
                                .thumbnail(Glide.with(imageOne).load(wallpaper.thumbUrl))
                                .centerCrop()
                                .into(imageOne)
                        }
                    }
                }
            }
            else -> {
                val finished = p1 as Boolean
                // Compared with equals, so a page whose wallpaper differs from the activity's
                // wallpaper records nothing.
                if (fragment.activityViewModel.wallpaper == fragment.previewViewModel.wallpaper) {
                    fragment.previewViewModel.trackUnlockPopup(fragment.arguments, "unlock_click")
                }

            }
        }
    }
}
