/*
 * Suspends while colors are extracted from the try screen's icon view, then applies the main color
 * to the status bar and the background view.
 */
package app.sound.tryui

import app.tryout.PaletteExtractor
import com.bralerix.sound.ui.KeyboardSoundTryActivity
import app.misc.StatusBarHelper

suspend fun parsePackThemeActionBar(activity: KeyboardSoundTryActivity) {
    val result = PaletteExtractor.extractColors(activity.binding.icon, null)
    StatusBarHelper.applyStatusBarColor(activity, result.mainColor)
    activity.binding.background.setBackgroundColor(result.mainColor)
}
