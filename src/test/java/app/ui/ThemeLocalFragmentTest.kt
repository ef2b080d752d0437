package app.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.widget.EditText
import androidx.core.graphics.ColorUtils
import app.analytics2.ThemeBase
import app.analytics2.ThemeManager
import app.keyboard.ui.KeyboardUtils
import com.android.inputmethod.latin.LatinIME
import com.bralerix.manager.ThemeDownloadManager
import com.bralerix.ui.main.MainActivity
import keyboard.theme.KeyboardTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import start.Host
import ui.theme.ExpandableViewHolder
import ui.theme.ThemeViewHolder

@RunWith(RobolectricTestRunner::class)
class ThemeLocalFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Downloads the pink pack, then opens the My tab's themes page; returns the page and the pack. */
    private fun openMyThemesWithThePinkPack(): Pair<ThemeLocalFragment, KeyboardTheme> {
        Host.startMain()
        ThemeManager.getInstance().loadTheme(app)
        ThemeDownloadManager.startDownload("theme_pink", "https://cdn.themes.example/packs/theme_pink.7z", "com.example.theme.pink")
        Host.settleUntil { ThemeManager.getInstance().loadTheme("com.example.theme.pink") != null }
        return openMyThemes() to ThemeManager.getInstance().loadTheme("com.example.theme.pink") as KeyboardTheme
    }

    private fun openMyThemes(): ThemeLocalFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder.createIntent(app, 3, 0)).setup().get()
        Host.settle(2000)
        val my = main.supportFragmentManager.findFragmentByTag("MyFragment")!!
        return my.childFragmentManager.fragments.filterIsInstance<ThemeLocalFragment>().single()
    }

    /** Taps the cell of [theme] on the page, as the user picks a theme there. */
    private fun tapCell(page: ThemeLocalFragment, theme: KeyboardTheme) {
        val rows = page.recyclerView
        Host.layout(rows, 1080, 4000)
        val cell = (0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) }
            .filterIsInstance<ThemeViewHolder>().single { it.themeView.nameText.text == theme.name }
        cell.themeView.performClick()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDownloadedThemeIsListedOnTheMyTabsThemesPage() {
        val (page, pack) = openMyThemesWithThePinkPack()
        assertTrue(page.adapter.customThemes.contains(pack))
        // The page's ad lies above the list, and each group's title reads on its band.
        Host.layout(page.requireView(), 1080, 2000)
        assertTrue(page.recyclerView.top >= page.adContainer.bottom)
        Host.layout(page.recyclerView, 1080, 4000)
        val holders = (0 until page.recyclerView.childCount).map { page.recyclerView.getChildViewHolder(page.recyclerView.getChildAt(it)) }
        val groups = holders.filterIsInstance<ExpandableViewHolder>()
        assertEquals(listOf("Downloaded", "Pre-installed"), groups.map { it.titleText.text.toString() })
        groups.forEach { assertTrue(ColorUtils.calculateContrast(it.titleText.currentTextColor, (it.itemContainer.background as ColorDrawable).color) > 4.5) }
        // The pack's cell shows the pack's own picture.
        val cell = holders.filterIsInstance<ThemeViewHolder>().single { it.themeView.nameText.text == pack.name }
        assertTrue((cell.themeView.previewImage.drawable?.intrinsicWidth ?: 0) > 0)
        val screen = page.requireActivity().window.decorView
        Host.layout(screen, 1080, 1920)
        Host.writePng(screen, "mine_theme_groups")
    }

    /** With the keyboard set up, a tap on the pack's cell applies it, and the keyboard then comes up on its background. */
    @Test
    fun aThemeTappedThereBecomesTheKeyboardsTheme() {
        Host.keyboardSetUp()
        val (page, pack) = openMyThemesWithThePinkPack()
        tapCell(page, pack)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity)
        activity.setContentView(field)
        Host.startKeyboard(field)
        assertSame(pack, ThemeManager.getInstance().currentTheme)
        assertNotNull(KeyboardUtils.getKeyboardView().keyboard)
        val background = LatinIME.instance.viewController.rootView!!.backgroundView.getBackgroundView().background
        assertSame(pack.getDrawableByName("keyboardBackground"), background)
    }

    /** Each theme shows once on the page: the built-ins and this app's theme are not repeated with the packs. */
    @Test
    fun eachThemeIsListedOnce() {
        val (page, _) = openMyThemesWithThePinkPack()
        val shown = (page.adapter.localThemes + page.adapter.preinstalledThemes + page.adapter.customThemes).map { ThemeManager.packageNameOf(it as ThemeBase) }
        assertEquals(shown.distinct(), shown)
    }

    /** The theme picked there is still the keyboard's theme after the app is launched again. */
    @Test
    fun theAppliedThemeOutlivesARelaunch() {
        Host.keyboardSetUp()
        val (page, pack) = openMyThemesWithThePinkPack()
        tapCell(page, pack)
        assertSame(pack, ThemeManager.getInstance().currentTheme)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertSame(pack, ThemeManager.getInstance().getCurrentTheme(app))
    }

    /** After a restart, when the kept themes are read anew from the device, the applied pack is the keyboard's theme and Mine lists it. */
    @Test
    fun aDownloadedPackOutlivesARestart() {
        Host.keyboardSetUp()
        val (page, pack) = openMyThemesWithThePinkPack()
        tapCell(page, pack)
        val themes = ThemeManager.getInstance()
        themes.packThemes.clear()
        themes.loader.hasPackThemes = false
        themes.resetTheme(null)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity)
        activity.setContentView(field)
        Host.startKeyboard(field)
        assertEquals("com.example.theme.pink", ThemeManager.packageNameOf(themes.currentTheme))
        val mine = openMyThemes()
        Host.settleUntil { mine.adapter.customThemes.isNotEmpty() }
        assertTrue(mine.adapter.customThemes.any { ThemeManager.packageNameOf(it as ThemeBase) == "com.example.theme.pink" })
    }
}
