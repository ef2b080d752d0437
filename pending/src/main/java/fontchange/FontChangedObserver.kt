package fontchange

import androidx.lifecycle.Observer
import parallax.theme.DiyPreviewFragment

/**
 * Observes the DIY editor's font colour and alpha: the preview keyboard redraws its labels in the
 * theme's text colour.
 */
class FontChangedObserver(val fragment: DiyPreviewFragment, val id: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (!value) return
        val binding = fragment.realBinding ?: return
        binding.keyboardView.setKbTextColor(fragment.viewModel.theme)
    }
}
