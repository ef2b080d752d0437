/*
 * Handles a boolean flag for a preview page. Kind 0 shows or hides the error view and sets its
 * retry to reload from the fragment's arguments. Other kinds complete an unlock, but only for the
 * page whose wallpaper matches the activity's.
 */
package app.ads4

import com.bralerix.data.model.wallpaper.State
import com.bralerix.data.model.wallpaper.set
import ui.binding2.WallpaperPageBinding
import app.net.headers.WallpaperUnlocker

class UnlockObserver(val fragment: WallpaperDetailPreviewFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit {
        val it = p1 as Boolean
        when (kind) {
            0 -> {
                (fragment.binding!! as WallpaperPageBinding).statusPage.setErrorVisible(it)
                (fragment.binding!! as WallpaperPageBinding).statusPage.retryListener = {
                    fragment.loadWallpaperFromArguments()
                }
            }
            else -> {

                if (fragment.activityViewModel.wallpaper == fragment.previewViewModel.wallpaper) {
                    fragment.previewViewModel.apply {
                        if (wallpaper != null) {
                            // The state of the current value is set to State(1), if a value is
                            // present; after that, any wallpaper whose isPack is false or null is
                            // unlocked.
                            mutableWallpaperLiveData.value?.state?.let { it.set(State(1)) }
                            if (wallpaper?.isPack != true) {
                                WallpaperUnlocker.unlockWallpaper(wallpaper)
                            }
                            // Status 4 is one of the values for which DetailVisibilityObserver
                            // shows imageTwo.
                            mutableLockStateLiveData.value = 4
                        }
                    }
                    fragment.previewViewModel.trackDetailPage(fragment.arguments, "unlock")

                }


            }
        }
    }

}
