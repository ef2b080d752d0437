/*
 * Reacts to values pushed into three callbacks of a wallpaper preview page, with kind choosing the
 * branch: 0 toggles the loading divider and progress bar, 1 applies loaded wallpaper content, and
 * any other kind toggles the frame container. Each branch casts its input to the type it expects
 * and reaches the views through the fragment's binding, so it must run only while that binding
 * exists.
 */
package app.ads4

import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import com.kk.wallpaper.pack.WallpaperContent
import com.bralerix.utils.app.AppConstants
import app.util5.CoroutineLauncher
import ui.binding2.WallpaperPageBinding

class DetailFragmentObserver(val fragment: WallpaperDetailPreviewFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val showLoading = p1 as Boolean
                with(fragment.binding!! as WallpaperPageBinding) {
                    divider.isVisible = showLoading
                    progressBar.isVisible = showLoading
                }
            }
            1 -> {
                val wallpaperContent = p1 as WallpaperContent
                // Null when the fragment has no activity or the activity has no intent; -1 when
                // the extra is absent.
                val guideType = fragment.activity?.intent?.getIntExtra("extra_entry_from", -1)
                fragment.setupViewModel.let { setupViewModel ->
                    val wallpaper = fragment.previewViewModel.wallpaper
                    setupViewModel.guideType = guideType
                    // The guide coroutine starts only when the preview already holds a wallpaper,
                    // and it runs in the setup view model's scope, so it is cancelled when that
                    // view model is cleared.
                    if (wallpaper != null) {
                        setupViewModel.wallpaper = wallpaper
                        CoroutineLauncher.launch(
                            setupViewModel.viewModelScope,
                            null,
                            { WallpaperLoadedMaskGuideCoroutine(setupViewModel, wallpaper)() },
                            3
                        )
                    }
                }
                with(fragment.binding!! as WallpaperPageBinding) {
                    val screenWidth = wallpaperLayout.width
                    val screenHeight = AppConstants.getScreenHeight(wallpaperLayout.context)
                    // Width over screen height, e.g. 1080 / 2340 ≈ 0.46; a layout that has not
                    // been measured yet has width 0 and gives a scale of 0.
                    wallpaperLayout.viewScale = screenWidth.toFloat() / screenHeight
                    wallpaperLayout.setData(wallpaperContent)
                    imageOne.postDelayed(
                        { fragment.previewViewModel.trackGuideTipExpose(fragment.arguments) },
                        300L
                    )
                }
            }
            else -> {
                val showLoading = p1 as Boolean
                (fragment.binding!! as WallpaperPageBinding).apply {
                    frameContainer.isVisible = showLoading
                }
            }
        }
    }

}
