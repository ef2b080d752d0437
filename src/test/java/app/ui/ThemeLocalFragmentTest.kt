package app.ui

import app.analytics2.ThemeManager
import com.bralerix.manager.ThemeDownloadManager
import com.bralerix.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.Host

@RunWith(RobolectricTestRunner::class)
class ThemeLocalFragmentTest {

    @Test
    fun aDownloadedThemeIsListedOnTheMyTabsThemesPage() {
        val app = RuntimeEnvironment.getApplication()
        Host.startMain()
        ThemeManager.getInstance().loadTheme(app)
        ThemeDownloadManager.startDownload("theme_pink", "https://cdn.themes.example/packs/theme_pink.7z", "com.example.theme.pink")
        Host.settle(3000)

        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder.createIntent(app, 3, 0)).setup().get()
        Host.settle(2000)
        val my = main.supportFragmentManager.findFragmentByTag("MyFragment")!!
        val page = my.childFragmentManager.fragments.filterIsInstance<ThemeLocalFragment>().single()
        val pack = ThemeManager.getInstance().loadTheme("com.example.theme.pink")!!
        assertTrue(page.adapter.customThemes.contains(pack))
    }
}
