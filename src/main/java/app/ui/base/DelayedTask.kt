package app.ui.base

import ads2.AdBase
import app.analytics2.ThemeManager
import app.diy.button.DiyButtonFragment
import app.theme.download.BaseCallback
import clipboard.ClipboardPanel
import com.quaberia.diy.theme.complete.DiyPartSaveActivity
import com.quaberia.diy.theme.res.effect.ButtonEffectItem

/**
 * A task posted to run later on the main thread. [kind] picks the action on [target]:
 * 2 fails an ad load started before the AppLovin SDK was initialized, 12 saves the DIY part-save
 * screen's theme, 13 shows the clipboard
 * panel's switch guide while its switch is off, 21 checks the DIY button list's last selected item again. The one-argument form runs the given Runnable.
 */
class DelayedTask(private val target: Any?, private val kind: Int) : Runnable {

    private var payload: Any? = null

    constructor(runnable: Runnable) : this(runnable, RUN)

    /** Hands a finished button effect download to its callback. */
    constructor(callback: BaseCallback, item: ButtonEffectItem) : this(callback, EFFECT_DOWNLOADED) {
        payload = item
    }

    override fun run() {
        when (kind) {
            RUN -> (target as Runnable).run()
            EFFECT_DOWNLOADED -> (target as BaseCallback).onUpdate(payload)
            2 -> {
                val ad = target as AdBase
                ad.onLoadFailed("${ad.adUnit.value} sdk is not initialized")
            }
            12 -> (target as DiyPartSaveActivity).run {
                // Saves the theme with the parts this screen previews, as the complete screen saves the whole one.
                val bitmap = binding?.keyboardView?.getViewBitmap()
                // Its save event stores the theme, as ThemeCompleteListener kind 0 does for the complete screen.
                viewModel.saveEvent.observe(this) { viewModel.customThemeInfo.value?.let { ThemeManager.BelteTra.store.saveTheme(it) } }
                if (bitmap == null) showSaveError() else viewModel.saveTheme(diyTheme?.theme, bitmap, diyTheme, "")
            }
            13 -> (target as ClipboardPanel).run { if (!switchView.isChecked) showGuide() }
            21 -> (target as DiyButtonFragment).run { checkItem(findIndex(lastSelectId)) }
        }
    }

    private companion object {
        const val RUN = -1
        const val EFFECT_DOWNLOADED = -2
    }
}
