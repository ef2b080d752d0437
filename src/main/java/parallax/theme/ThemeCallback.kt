/*
 * Applies a preview result to the keyboard view: id 0 sets the given bitmap as background, and any
 * other id applies the theme font.
 */
package parallax.theme

import android.graphics.Bitmap
import ui.binding2.DiySettingsBinding

class ThemeCallback(val renderer: DiyPreviewFragment, val id: Int) : (Any?) -> Unit{
    override fun invoke(bitmap: Any?) {
        when (id) {
            0 -> {
                val binding = renderer.binding as DiySettingsBinding
                // Throws if bitmap is null or not a Bitmap.
                binding.keyboardView.setKbBackground(bitmap as Bitmap)
            }
            else -> {
                val binding = renderer.binding as DiySettingsBinding
                binding.keyboardView.setKbTextFont(renderer.viewModel.theme)
            }
        }
    }
}
