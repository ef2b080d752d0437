/*
 * Colors the tryout screen from PaletteExtractor.extractColors(binding.leftIcon, ralveTraName):
 * subColor for the divider, and mainColor for the system status bar, the toolbar and the status
 * bar view.
 */
package app.tryout

import app.misc.StatusBarHelper
import com.bralerix.ui.tryout.TryoutKeyboardActivity

suspend fun TryoutKeyboardActivity.parsePackThemeActionBarCoroutine() {
    val style = PaletteExtractor.extractColors(binding.leftIcon, ralveTraName)
    binding.divider.setBackgroundColor(style.subColor)
    StatusBarHelper.applyStatusBarColor(this, style.mainColor)
    binding.toolBar.setBackgroundColor(style.mainColor)
    binding.statusBar.setBackgroundColor(style.mainColor)
}
