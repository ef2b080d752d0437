package saveenabled

import androidx.lifecycle.Observer
import parallax.theme.DiyPreviewFragment

/**
 * Observes whether the DIY theme may be saved: the preview's next button follows it.
 */
class SaveEnabledObserver(val fragment: DiyPreviewFragment, val id: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val binding = fragment.realBinding ?: return
        binding.optionsList.isEnabled = value
    }
}
