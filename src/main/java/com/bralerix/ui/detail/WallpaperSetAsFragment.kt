package com.bralerix.ui.detail

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.WorkerThread
import androidx.viewbinding.ViewBinding
import app.media.WallpaperSetter
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.ProgressBinding3

/**
 * The "set as" step of the wallpaper detail: downloadThenApply loads the wallpaper's image and
 * hands it here with the screen to set (WallpaperManager.FLAG_SYSTEM or FLAG_LOCK; null sets both).
 * Its view is a progress root.
 */
class WallpaperSetAsFragment : DetailDialogFragment() {

    /** The binding of the dialog's progress root, once its view is made. */
    var binding: ViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.layout_progress_root, container, false) as FrameLayout
        binding = ProgressBinding3(root)
        return root
    }

    @WorkerThread
    fun applyWallpaper(bitmap: Bitmap, requestFlag: Int?) {
        WallpaperSetter.setWallpaper(requireContext(), bitmap, requestFlag)
    }
}
