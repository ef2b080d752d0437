package com.quaberia.diy.theme.create

import com.bralerix.plugin.track.TrackSpec
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import diy.sound.DiySoundFragment
import app.analytics2.ThemeManager
import app.ui.ThemeLocalFragment
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import ui.theme.ThemeViewHolder
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import customtheme.CustomThemeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import start.Host

@RunWith(RobolectricTestRunner::class)
class CreateThemeActivityTest {

    @Test
    fun soundPageListsTheSoundsAndAChosenOneGoesWithTheThemeToTheCompleteScreen() {
        ContentServer.ensureRunning()
        val intent = CreateThemeActivity.Starter.createIntent(RuntimeEnvironment.getApplication(), TrackSpec())
        val activity = Robolectric.buildActivity(CreateThemeActivity::class.java, intent).setup().get()
        Host.settle(500)
        assertEquals(5, activity.binding.tabLayout.tabCount)

        activity.binding.tabLayout.getTabAt(2)!!.select()
        Host.settle(2000)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<DiySoundFragment>().single()
        val names = page.soundAdapter.items.filterIsInstance<DiySoundItem>().map { it.sound.name }
        assertEquals(listOf("Sound Off", "Default", "diy_sound_click"), names)

        val rows = page.binding.recyclerList
        Host.layout(rows, 1080)
        val default = page.soundAdapter.items.indexOfFirst { it is DiySoundItem && it.sound.name == "Default" }
        rows.findViewHolderForAdapterPosition(default)!!.itemView.performClick()
        assertEquals("Default", activity.viewModel.theme.sound!!.name)
        assertTrue(activity.viewModel.selectionStates[2] == true)

        activity.binding.tvSave.performClick()
        val complete = shadowOf(activity).nextStartedActivity
        val screen = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, complete).setup().get()
        Host.settle(1000)
        assertEquals("Default", screen.customTheme!!.sound!!.name)
        assertEquals(screen.getString(R.string.custom_save), screen.binding.btnAction.text.toString())
    }

    /** The theme made with the maker is saved from the complete screen into ThemeManager's custom themes; the local theme list shows it and applies it. */
    @Test
    fun aSavedThemeIsListedLocallyAndApplied() {
        Host.keyboardSetUp()
        val main = Host.startMain()
        val maker = Robolectric.buildActivity(CreateThemeActivity::class.java,
            CreateThemeActivity.Starter.createIntent(main, TrackSpec())).setup().get()
        Host.settle(500)
        maker.binding.tvSave.performClick()
        val screen = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, shadowOf(maker).nextStartedActivity).setup().get()
        Host.settle(1000)

        screen.binding.btnAction.performClick()
        Host.settleUntil { screen.isFinishing }
        val saved = ThemeManager.getInstance().customThemes.filterIsInstance<CustomThemeInfo>().single()
        assertTrue(saved.customTheme === screen.customTheme && saved.customTheme.isSaved)
        assertEquals(TryoutKeyboardActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        val mine = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder.createIntent(main, 3, 0)).setup().get()
        Host.settle(2000)
        val my = mine.supportFragmentManager.findFragmentByTag("MyFragment")!!
        val page = my.childFragmentManager.fragments.filterIsInstance<ThemeLocalFragment>().single()
        val row = page.adapter.customThemes.indexOf(saved)
        val group = page.adapter.childCounts.indexOf(2)
        Host.layout(page.recyclerView, 1080, 1920)
        val flat = page.expandableManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForChild(group, row))
        (page.recyclerView.findViewHolderForAdapterPosition(flat) as ThemeViewHolder).themeView.performClick()
        assertTrue(ThemeManager.getInstance().isCurrentTheme(saved))
    }
}
