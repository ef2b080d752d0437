package app.ui

import android.app.Activity
import android.widget.EditText
import app.analytics2.ThemeManager
import app.keyboard.ui.KeyboardUtils
import com.android.inputmethod.latin.LatinIME
import com.bralerix.manager.ThemeDownloadManager
import com.bralerix.ui.main.MainActivity
import keyboard.theme.KeyboardTheme
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.Host
import ui.theme.ThemeViewHolder

@RunWith(RobolectricTestRunner::class)
class ThemeLocalFragmentTest {

    /** Downloads the pink pack, then opens the My tab's themes page; returns the page and the pack. */
    private fun openMyThemesWithThePinkPack(): Pair<ThemeLocalFragment, KeyboardTheme> {
        val app = RuntimeEnvironment.getApplication()
        Host.startMain()
        ThemeManager.getInstance().loadTheme(app)
        ThemeDownloadManager.startDownload("theme_pink", "https://cdn.themes.example/packs/theme_pink.7z", "com.example.theme.pink")
        Host.settleUntil { ThemeManager.getInstance().loadTheme("com.example.theme.pink") != null }

        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder.createIntent(app, 3, 0)).setup().get()
        Host.settle(2000)
        val my = main.supportFragmentManager.findFragmentByTag("MyFragment")!!
        val page = my.childFragmentManager.fragments.filterIsInstance<ThemeLocalFragment>().single()
        return page to ThemeManager.getInstance().loadTheme("com.example.theme.pink") as KeyboardTheme
    }

    @Test
    fun aDownloadedThemeIsListedOnTheMyTabsThemesPage() {
        val (page, pack) = openMyThemesWithThePinkPack()
        assertTrue(page.adapter.customThemes.contains(pack))
    }

    /** With the keyboard set up, a tap on the pack's cell applies it, and the keyboard then comes up on its background. */
    @Test
    fun aThemeTappedThereBecomesTheKeyboardsTheme() {
        Host.keyboardSetUp()
        val (page, pack) = openMyThemesWithThePinkPack()
        val rows = page.recyclerView
        Host.layout(rows, 1080, 4000)
        val cell = (0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) }
            .filterIsInstance<ThemeViewHolder>().single { it.themeView.nameText.text == pack.name }
        cell.themeView.performClick()

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity)
        activity.setContentView(field)
        Host.startKeyboard(field)
        assertSame(pack, ThemeManager.getInstance().currentTheme)
        assertNotNull(KeyboardUtils.getKeyboardView().keyboard)
        val background = LatinIME.instance.viewController.rootView!!.backgroundView.getBackgroundView().background
        assertSame(pack.getDrawableByName("keyboardBackground"), background)
    }
}
