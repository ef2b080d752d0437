package com.bralerix.ui.themes.detail

import androidx.fragment.app.FragmentActivity
import app.analytics2.ThemeBase
import app.analytics2.ThemeManager
import app.theme.list.HotThemeListFragment
import app.theme.list.KeyboardHomeFragment
import com.bralerix.data.model.ThemeTopItem
import editor.ApplyState
import editor.ThemeDetailView
import keyboard.theme.KeyboardTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Host
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ThemeDetailTest {

    /** Taps the first banner theme (Blue Keys) on the home screen and opens the detail page its tap starts. */
    private fun openBlueKeys(): ThemeDetailActivity {
        val main = Host.startMain() as FragmentActivity
        val home = main.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        Host.settle(1500)
        val adapter = home.childFragmentManager.fragments.filterIsInstance<HotThemeListFragment>().single().adapter!!
        adapter.themeListener!!.onThemeClick(0, adapter.items.filterIsInstance<ThemeTopItem>().single().themeList[0])
        val intent = shadowOf(main).nextStartedActivity
        val detail = Robolectric.buildActivity(ThemeDetailActivity::class.java, intent).setup().get()
        Host.settle(1500)
        return detail
    }

    @Test
    fun detailShowsTheTappedTheme() {
        val detail = openBlueKeys()
        val view = detail.binding as ThemeDetailView.ThemeDetailViewImpl
        assertEquals("Blue Keys", view.viewBinding.nameTV.text.toString())
    }

    /** The download button fetches the theme's 7z pack, unpacks it and installs it: the page then offers Apply. */
    @Test
    fun downloadButtonInstallsThePack() {
        val detail = openBlueKeys()
        (detail.binding as ThemeDetailView.ThemeDetailViewImpl).viewBinding.tvAction.performClick()
        Host.settle(3000)
        val pack = ThemeManager.instance.packThemes.single { ThemeManager.packageNameOf(it as ThemeBase) == "com.example.theme.blue" }
        assertTrue(File((pack as KeyboardTheme).basePath, "res/colors.xml").isFile)
        assertEquals(ApplyState.APPLY, detail.themeViewModel.applyStateObservable.value)
    }
}
