/*
 * Maps integer download states onto the detail fragment's action views, or on a button click
 * starts a download and both apply calls while the pack is locked. Most states first clear the
 * action views with hideActionViews and then reveal one of them: buttonOne, the progress layout,
 * buttonTwo or centerText. State 5 only shows a failure snackbar. After any state, the preview
 * view model's button state decides whether the pack type is marked unlocked.
 */
package ralvetra.detail

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment
import app.util.ViewHelpers
import com.ikeyboard.theme.silver.pink.minny.R

// type 0 renders the download state, any other type handles a button click
class DownloadStateAction(
    private val fragment: RalveTraKeyboardDetailFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val state = value as Int?
                when (state) {
                    1 -> {
                        fragment.hideActionViews()
                        fragment.binding.buttonOne.isEnabled = true
                        fragment.binding.buttonOne.visibility = View.VISIBLE
                    }
                    2 -> {
                        // Unlike state 4, this shows the progress layout without hiding the other
                        // action views first.
                        ViewHelpers.show(fragment.binding.innerBinding.progressLayout)
                        fragment.binding.innerBinding.progressText.text = fragment.getString(R.string.loading)
                    }
                    3 -> {
                        fragment.hideActionViews()
                        fragment.binding.buttonTwo.visibility = View.VISIBLE
                        // State 3 clears an unlocked flag by setting it to false.
                        if (fragment.detailViewModel.isUnlocked()) {
                            fragment.detailViewModel.unlocked.value = false
                        }
                    }
                    4 -> {
                        fragment.hideActionViews()
                        fragment.binding.innerBinding.progressText.text = fragment.getString(R.string.keyboards_downloading)
                        fragment.binding.innerBinding.progressLayout.visibility = View.VISIBLE
                    }
                    5 -> {
                        Snackbar.make(fragment.binding.rootLayout, R.string.download_failed, Snackbar.LENGTH_SHORT)
                            .show()
                    }
                    6 -> {
                        fragment.hideActionViews()
                        fragment.binding.centerText.visibility = View.VISIBLE
                        // State 6 uninstalls the pack only when it is unlocked.
                        if (fragment.detailViewModel.isUnlocked()) {
                            fragment.previewViewModel.uninstallPack()
                        }
                    }
                    else -> {
                        // Null and unknown states land here and show only the center text.
                        fragment.hideActionViews()
                        fragment.binding.centerText.visibility = View.VISIBLE
                    }
                }
                val buttonState = fragment.previewViewModel.buttonStateLive.value
                // This runs after every state, including 5. A null button state, or a value of 1
                // or 2, leaves the type unmarked.
                if (buttonState != null && buttonState != 1 && buttonState != 2) {
                    fragment.detailViewModel.markTypeUnlocked(fragment.packType.value)
                }
            }
            else -> {
                if (!fragment.detailViewModel.isUnlocked()) {
                    // Nothing is started once the pack is unlocked. Otherwise the download starts
                    // first, then the free apply, then the paid apply, each with the activity's
                    // intent.
                    fragment.previewViewModel.startDownload()
                    fragment.previewViewModel.applyFreeTheme(fragment.activity?.intent, false, "")
                    fragment.previewViewModel.applyPaidTheme(fragment.activity?.intent, false, "")
                }
            }
        }
    }
}
