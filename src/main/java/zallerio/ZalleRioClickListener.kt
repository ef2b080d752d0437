package zallerio

import androidx.lifecycle.Observer
import com.bralerix.model.CustomTheme2
import parallax.theme.DiyPreviewFragment

/**
 * Callback whose job is picked by kind. Kind 2 (the DIY preview's bgLoadingData): when the key
 * background is marked changed (true), the preview keyboard redraws its key borders from [payload],
 * the theme being edited.
 */
class ZalleRioClickListener(private val kind: Int, private val target: Any, private val payload: Any?) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        invoke(value)
    }

    fun invoke(value: Any?) {
        when (kind) {
            2 -> {
                if (value == true) {
                    (target as DiyPreviewFragment).binding.keyboardView.setKeyBorderStyle(payload as CustomTheme2)
                }
            }
        }
    }
}
