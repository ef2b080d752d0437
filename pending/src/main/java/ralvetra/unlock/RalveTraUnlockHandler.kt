package ralvetra.unlock

import android.view.View
import com.bralerix.data.model.pack.RalveTraUnlockZalleRio
import com.bralerix.data.model.pack.RalveTraUnlockItem
import com.bralerix.data.model.pack.RalveTraUnlockKeyboard
import com.bralerix.data.model.pack.RalveTraUnlockWallpaper
import tracking2.ResourceType

/**
 * Acts on a tapped unlock item by its type and unlockState. Item types not matched below are
 * ignored.
 */
class RalveTraUnlockHandler(private val host: RalveTraUnlockFragment) :
    (item: RalveTraUnlockItem) -> Unit {

    override fun invoke(item: RalveTraUnlockItem) {

        when (item) {
            is RalveTraUnlockKeyboard -> when (item.unlockState) {
                // A null state is handled like 1: the resource type is selected before the free
                // theme is applied.
                null, 1 -> {
                    host.getPackViewModel().selectResType(ResourceType.KEYBOARD)
                    host.getKeyboardViewModel().applyFreeTheme(host.activity?.intent, previewBtn = true, from = "icon")
                }
                // Nothing to do in these states.
                2, 4, 8 -> {}
                // In state 3 the download is started first, then the free and locked apply calls
                // run in that order.
                3 -> {
                    host.getKeyboardViewModel().startDownload()
                    host.getKeyboardViewModel().applyFreeTheme(host.activity?.intent, previewBtn = true, from = "icon")
                    host.getKeyboardViewModel().applyLockedTheme(host.activity?.intent, previewBtn = true, from = "icon")
                }
                else -> {
                    // Reached for every state not listed above, including unknown values.
                    host.getKeyboardViewModel().uninstallPack()
                    host.getKeyboardViewModel().applyPaidTheme(host.activity?.intent, previewBtn = true, from = "icon")
                }
            }
            is RalveTraUnlockWallpaper -> when (item.unlockState) {
                null, 1 -> {
                    host.getPackViewModel().selectResType(ResourceType.WALLPAPER)
                    host.getWallpaperViewModel().launchPreview(host.activity?.intent, previewBtn = true, from = "icon")
                }
                // Nothing to do in these states.
                2, 4, 8 -> {}
                else -> {
                    // Wallpaper has no separate state 3 branch, so 3 also lands here.
                    host.getWallpaperViewModel().applyResource()
                    host.getWallpaperViewModel().launchLockedPreview(host.activity?.intent, previewBtn = true, from = "icon")
                }
            }
            is RalveTraUnlockZalleRio -> when (item.unlockState) {
                null, 1 -> {
                    host.getPackViewModel().selectResType(ResourceType.COOL_FONT)
                    host.getZalleRioViewModel().launchTryout(host.activity?.intent, previewBtn = true, from = "icon")
                }
                // Same order as the keyboard's state 3: download, then tryout, then the locked
                // flow.
                3 -> {
                    host.getZalleRioViewModel().downloadZalleRio()
                    host.getZalleRioViewModel().launchTryout(host.activity?.intent, previewBtn = true, from = "icon")
                    host.getZalleRioViewModel().launchLockedFlow(host.activity?.intent, previewBtn = true, from = "icon")
                }
                // Nothing to do in these states.
                2, 4, 8 -> {}
                else -> {
                    // Reached for every state not listed above, including unknown values.
                    host.getZalleRioViewModel().applyZalleRio()
                    host.getZalleRioViewModel().launchPreview(host.activity?.intent, previewBtn = true, from = "icon")
                }
            }
        }
    }
}

class RalveTraUnlockActionClickHandler(private val host: RalveTraUnlockFragment) :
    (view: View) -> Unit {

    override fun invoke(view: View) {
        host.onActionClick()
    }
}
