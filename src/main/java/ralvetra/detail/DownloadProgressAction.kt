package ralvetra.detail

import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment

// type 0 shows the download progress, any other type handles a button click
class DownloadProgressAction(
    private val fragment: RalveTraKeyboardDetailFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // Throws NullPointerException on null and ClassCastException on a non-Int value.
                val progress = (value as Int?)!!
                fragment.binding.innerBinding.progressBar.progress = progress
            }
            else -> {
                // pendingApply is cleared before uninstallPack runs.
                if (!fragment.detailViewModel.isUnlocked()) {
                    fragment.detailViewModel.pendingApply = false
                    fragment.previewViewModel.uninstallPack()
                    fragment.previewViewModel.applyFreeTheme(fragment.activity?.intent, false, "")
                }
            }
        }
    }
}
