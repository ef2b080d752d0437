/*
 * Routes a tapped unlock item to the fragment's view models by its concrete type and its
 * unlockState. Keyboard, wallpaper and ZalleRio items follow one pattern: null or 1 selects the
 * resource type on packViewModel and starts a try-out flow, and states 2, 4 and 8 do nothing. Any
 * other state runs an action followed by a second launch. Keyboard and ZalleRio items also have a
 * state 3 branch with three calls. Every launch gets the activity intent, which is null when
 * host.activity is null, plus true and "icon".
 */
package ralvetra.unlock

import android.view.View
import com.bralerix.data.model.pack.RalveTraUnlockZalleRio
import com.bralerix.data.model.pack.RalveTraUnlockItem
import com.bralerix.data.model.pack.RalveTraUnlockKeyboard
import com.bralerix.data.model.pack.RalveTraUnlockWallpaper
import tracking2.ResourceType

class RalveTraUnlockHandler(private val host: RalveTraUnlockFragment) :
    (RalveTraUnlockItem) -> Unit {

    override fun invoke(item: RalveTraUnlockItem) {

        // Items matching none of the three types fall through with no action.
        when (item) {
            is RalveTraUnlockKeyboard -> when (item.unlockState) {
                null, 1 -> {
                    host.packViewModel.selectResType(ResourceType.KEYBOARD)
                    host.keyboardViewModel.applyFreeTheme(host.activity?.intent, true, "icon")
                }
                // Nothing to do in these states.
                2, 4, 8 -> {}
                // Unlike null and 1, state 3 does not call selectResType before applying.
                3 -> {
                    host.keyboardViewModel.startDownload()
                    host.keyboardViewModel.applyFreeTheme(host.activity?.intent, true, "icon")
                    host.keyboardViewModel.applyLockedTheme(host.activity?.intent, true, "icon")
                }
                else -> {
                    // Catches every state not listed above, for example 0, 5 or a negative value.
                    host.keyboardViewModel.uninstallPack()
                    host.keyboardViewModel.applyPaidTheme(host.activity?.intent, true, "icon")
                }
            }
            is RalveTraUnlockWallpaper -> when (item.unlockState) {
                null, 1 -> {
                    host.packViewModel.selectResType(ResourceType.WALLPAPER)
                    host.wallpaperViewModel.launchPreview(host.activity?.intent, true, "icon")
                }
                // Nothing to do in these states.
                2, 4, 8 -> {}
                else -> {
                    // Wallpaper has no state 3 branch, so a state of 3 lands here with the other
                    // unlisted states.
                    host.wallpaperViewModel.applyResource()
                    host.wallpaperViewModel.launchLockedPreview(host.activity?.intent, true, "icon")
                }
            }
            is RalveTraUnlockZalleRio -> when (item.unlockState) {
                null, 1 -> {
                    host.packViewModel.selectResType(ResourceType.COOL_FONT)
                    host.zalleRioViewModel.launchTryout(host.activity?.intent, true, "icon")
                }
                3 -> {
                    host.zalleRioViewModel.downloadZalleRio()
                    host.zalleRioViewModel.launchTryout(host.activity?.intent, true, "icon")
                    host.zalleRioViewModel.launchLockedFlow(host.activity?.intent, true, "icon")
                }
                // Nothing to do in these states.
                2, 4, 8 -> {}
                else -> {
                    host.zalleRioViewModel.applyZalleRio()
                    host.zalleRioViewModel.launchPreview(host.activity?.intent, true, "icon")
                }
            }
        }
    }
}

/**
 * Works like RalveTraActionClickHandler: every click goes to host.onActionClick.
 */
class RalveTraUnlockActionClickHandler(private val host: RalveTraUnlockFragment) :
    (View) -> Unit {

    override fun invoke(view: View) {
        host.onActionClick()
    }
}
