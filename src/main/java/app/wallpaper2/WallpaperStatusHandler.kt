/*
 * Updates the pack detail screen from status callbacks chosen by mode. Mode 0 takes a nullable
 * local status, hides the unlock button, progress bar and apply button, then shows one of them by
 * status. It then may mark the pack type unlocked based on the detail view model's own status. Any
 * other mode takes an installed resource type and, when it is a different pack type, moves a
 * detail status of 2 back to 1.
 */
package app.wallpaper2

import com.ikeyboard.theme.silver.pink.minny.R
import tracking2.ResourceType
import app.util.ViewHelpers

/**
 * packItem 不同状态的 handler 处理
 */
class WallpaperStatusHandler(val fragment: RalveTraWallpaperDetailFragment, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            // LocalStatus
            0 -> {
                val status = p1 as Int?
                ViewHelpers.hide(fragment.binding.btnUnlock)
                ViewHelpers.hide(fragment.binding.progressBar.root)
                ViewHelpers.hide(fragment.binding.btnApply)
                // Each status shows one control: 1 the unlock button, 2 and 8 the progress bar
                // with their own text, and 3 or any other value, including null, the apply button.
                when (status) {
                    1 -> {
                        ViewHelpers.show(fragment.binding.btnUnlock)
                    }
                    2 -> {
                        ViewHelpers.show(fragment.binding.progressBar.root)
                        fragment.binding.progressBar.progressText.text = fragment.getString(R.string.loading)
                    }
                    3 -> {
                        ViewHelpers.show(fragment.binding.btnApply)
                        // At status 3, unlocked is set to false only when isUnlocked returns
                        // true.
                        if (fragment.ralveTraViewModel.isUnlocked()) {
                            fragment.ralveTraViewModel.unlocked.value = false
                        }
                    }
                    8 -> {
                        ViewHelpers.show(fragment.binding.progressBar.root)
                        fragment.binding.progressBar.progressText.text = fragment.getString(R.string.keyboards_downloading)
                    }
                    else -> {
                        ViewHelpers.show(fragment.binding.btnApply)
                    }
                }
                // This reads the detail view model's status rather than the status passed in, so
                // the two values can differ.
                val detailStatus = fragment.detailViewModel.status.value
                // The pack type is marked unlocked only when the detail status is known and is
                // neither 1 nor 2.
                if (detailStatus != null && detailStatus != 1 && detailStatus != 2) fragment.ralveTraViewModel.markTypeUnlocked(fragment.packType.value)
            }

            // InstallReceiver
            else -> {
                val type = p1 as ResourceType
                // For example, installing another type while the detail status is 2 sets it to 1.
                // Installing this same type, or any other status, changes nothing.
                if (type.value != fragment.packType.value) {
                    if (fragment.detailViewModel.status.value == 2) {
                        fragment.detailViewModel.status.value = 1
                    }
                }
            }
        }
    }
}
