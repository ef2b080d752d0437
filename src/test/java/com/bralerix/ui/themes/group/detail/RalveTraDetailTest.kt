package com.bralerix.ui.themes.group.detail

import androidx.fragment.app.FragmentActivity
import app.analytics2.ThemeManager
import app.theme.list.KeyboardHomeFragment
import app.themes.group.RalveTraListFragment
import com.bralerix.data.model.pack.RalveTraItem
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Host

@RunWith(RobolectricTestRunner::class)
class RalveTraDetailTest {

    /** The home's theme pack tab lists the packs; a pack's detail downloads its keyboard, then Apply makes it the theme. */
    @Test
    fun packKeyboardDownloadsThenApplies() {
        val main = Host.startMain() as FragmentActivity
        val home = main.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        home.binding.viewPager2.currentItem = 1
        fun list() = home.childFragmentManager.fragments.filterIsInstance<RalveTraListFragment>().singleOrNull()
        Host.settleUntil { list()?.adapter?.items?.any { it is RalveTraItem } == true }
        val spring = list()!!.adapter.items.filterIsInstance<RalveTraItem>().first()
        list()!!.adapter.clickHandler(spring)

        val detail = Robolectric.buildActivity(RalveTraDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        fun page() = detail.supportFragmentManager.fragments.filterIsInstance<RalveTraKeyboardDetailFragment>().singleOrNull()
        Host.settleUntil { page()?.binding?.buttonTwo?.isShown == true }
        page()!!.binding.buttonTwo.performClick()
        Host.settleUntil { detail.keyboardViewModel.buttonStateLive.value == 6 }
        page()!!.binding.buttonOne.performClick()

        assertEquals("com.example.theme.green", ThemeManager.packageNameOf(ThemeManager.instance.currentTheme))
        assertEquals(9, detail.keyboardViewModel.buttonStateLive.value)
    }
}
