/*
 * Drives two visibility changes on a wallpaper preview page, chosen by kind. Kind 0 maps a lock
 * status to which of two action images is shown. Any other kind slides in the linear container and
 * records a show event, but only when neither an unlock nor a set-as fragment is present.
 */
package app.ads4

import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.isVisible
import ui.binding2.WallpaperPageBinding
import app.sticker3.BundleHelper

class DetailVisibilityObserver(val fragment: WallpaperDetailPreviewFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val status = p1 as Int?
                with(fragment.binding!! as WallpaperPageBinding) {
                    // Both images are hidden first, so a null status, or any status other than 1,
                    // 2 or 4, leaves neither visible.
                    imageTwo.isVisible = false
                    imageThree.isVisible = false
                    // state 2 shows the unlock button, states 1 and 4 the set-up button
                    when (status) {
                        2 -> {
                            imageThree.isVisible = true
                        }
                        1 -> {
                            imageTwo.isVisible = true
                        }
                        4 -> {
                            imageTwo.isVisible = true
                        }
                    }
                }
            }
            else -> {
                p1 as Boolean
                val unlockFragment = fragment.parentFragmentManager.findFragmentByTag("unlock")
                val setAsFragment = fragment.parentFragmentManager.findFragmentByTag("set_as")
                if (unlockFragment == null && setAsFragment == null) {
                    // Returns quietly once the view is gone, whereas kind 0 requires the binding.
                    val binding = (fragment.binding as WallpaperPageBinding?) ?: return
                    with(binding.linearContainer) {
                        visibility = View.VISIBLE
                        // Slides in from the right: with a width of 300 the container starts 300
                        // px to the right and moves to 0.
                        ObjectAnimator.ofFloat(this, "translationX", width.toFloat(), 0f).start()
                        val previewViewModel = fragment.previewViewModel
                        val arguments = fragment.arguments
                        if (arguments != null) {
                            BundleHelper.trackEvent(
                                "getContext(...)",
                                previewViewModel.createTrackSpec(arguments),
                                "find_more",
                                "show"
                            )
                        }
                    }
                }
            }
        }
    }
}
