package com.bralerix.ui.detail

import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import androidx.fragment.app.Fragment
import app.media.WallpaperSetter

/**
 * The "set as" step of the wallpaper detail: downloadThenApply loads the wallpaper's image and
 * hands it here with the screen to set (WallpaperManager.FLAG_SYSTEM or FLAG_LOCK; null sets both).
 */
class WallpaperSetAsFragment : Fragment() {

    @WorkerThread
    fun applyWallpaper(bitmap: Bitmap, requestFlag: Int?) {
        WallpaperSetter.setWallpaper(requireContext(), bitmap, requestFlag)
    }
}
