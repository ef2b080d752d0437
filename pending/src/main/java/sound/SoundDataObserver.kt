package sound

import androidx.lifecycle.Observer
import parallax.theme.DiyPreviewFragment

/**
 * Observes the DIY editor's key sound: the preview's controls are laid out again for the current
 * page, so the sound page shows its volume slider.
 */
class SoundDataObserver(val fragment: DiyPreviewFragment, val id: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (fragment.realBinding == null) return
        fragment.applyLayoutForMode()
    }
}
