/*
 * Acts as one of two callbacks, chosen by kind. Kind 0 is the result listener for a wallpaper-set
 * request on a preview fragment: it saves the wallpaper in the background, offers the rating
 * dialog or the result page, records which screen was targeted, and then removes itself. Any other
 * kind hands a background bitmap and a list of bitmap elements to a GLGravityView renderer,
 * rebuilds its element list and creates any missing physics bodies.
 */
package app.ads4

import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.clearFragmentResultListener
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.plugin.manager.App
import com.tallatro.jbox2d.gl.GLGravityView
import com.tallatro.jbox2d.model.BitmapElement
import app.util5.CoroutineLauncher
import app.download.AppEventHandler
import app.callback5.RatingDialog
import wallpaper.data.SaveWallpaperCoroutine
import app.util3.IoCoroutineScope
import app.util3.NetworkChecker

class WallpaperSetResultListener(val owner: Any, val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?): Unit = when (kind) {
        0 -> {
            val requestKey = p1 as String
            val bundle = p2 as Bundle
            // A missing key reads as 0, which maps to the "both" target below.
            val set = bundle.getInt("key_set_which", 0)
            val wallpaper = bundle.getParcelable<Wallpaper>("wallpaper")
            val fragment = owner as WallpaperDetailPreviewFragment

            if (wallpaper != null && !wallpaper.isInternalWallpaper && !wallpaper.isPack) {
                // Only wallpapers that are neither internal nor packs are saved, on the IO scope.
                CoroutineLauncher.launch(IoCoroutineScope, null, SaveWallpaperCoroutine(wallpaper, null), 3)
            }

            fragment.activity?.let { ac ->
                fun showResult() {
                    fragment.showResultPage()
                }
                val dialog = RatingDialog(ac)
                val callback = AppEventHandler(fragment)
                // the rating dialog is offered only once and only when online
                if (!dialog.prefs.getBoolean("com.kikatech.theme.shared.preference.key.RATE", false)
                    && NetworkChecker.isConnected(App.context!!)
                ) {
                    dialog.show(ac, callback)
                    // The flag is stored as soon as the dialog is shown, so dismissing the dialog
                    // does not bring it back.
                    dialog.prefs.edit().putBoolean("com.kikatech.theme.shared.preference.key.RATE", true).apply()
                } else {
                    showResult()
                }
                val previewViewModel = fragment.previewViewModel
                val arguments = fragment.arguments
                val target = when (set) {
                    1 -> {
                        "wallpaper"
                    }
                    2 -> {
                        "screenlock"
                    }
                    else -> {
                        "both"
                    }
                }
                // Written into the fragment's own arguments bundle, so trackDetailPage receives
                // the target.
                arguments?.putString("target", target)
                previewViewModel.trackDetailPage(arguments, "apply")
            }
            // Runs whether or not the activity was present, so the listener handles only a single
            // result.
            fragment.clearFragmentResultListener("wallpaper_set")
        }
        else -> {
            val bitmap = p1 as Bitmap
            val bodies = p2 as List<BitmapElement>
            val default = GLGravityView.DEFAULT_STATE
            val view = owner as GLGravityView
            view.renderer.backgroundBitmap = bitmap
            view.renderer.backgroundDirty = true

            view.renderer.clearScene()
            // The elements are added and the dirty flag is set under the same lock, so any reader
            // that holds the lock sees the list and the flag change together.
            synchronized(view.renderer.elements) {
                bodies.forEach { body ->
                    view.renderer.elements.add(body)
                }
                view.renderer.elementsDirty = true
            }

            bodies.forEach { body ->
                synchronized(view.renderer.bodies) {
                    // A body is created only for an element that has none; if the world is null
                    // the entry stays null, and a later call tries again.
                    if (view.renderer.bodies[body] == null) {
                        view.renderer.bodies[body] =
                            view.renderer.world?.let { world ->
                                view.renderer.createBody(
                                    world,
                                    body
                                )
                            }
                    }
                }
            }
        }
    }
}
