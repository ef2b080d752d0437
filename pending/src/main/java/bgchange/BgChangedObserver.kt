package bgchange

import androidx.lifecycle.Observer
import parallax.theme.DiyPreviewFragment

/**
 * Observes the DIY editor's background change: the preview keyboard takes the theme's text and
 * popup colours, which the view model recomputes for a new background.
 */
class BgChangedObserver(val fragment: DiyPreviewFragment, val id: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (!value) return
        val binding = fragment.realBinding ?: return
        val theme = fragment.viewModel.theme
        binding.keyboardView.setKbTextColor(theme)
        binding.keyboardView.applyPopupStyle(fragment.requireContext(), theme)
    }
}
