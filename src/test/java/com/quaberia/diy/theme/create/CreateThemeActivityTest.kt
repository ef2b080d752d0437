package com.quaberia.diy.theme.create

import com.bralerix.plugin.track.TrackSpec
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.complete.DiyPartSaveActivity
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.bralerix.model.CustomTheme2
import app.media.ObjectCache
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import diy.sound.DiySoundFragment
import app.analytics2.ThemeManager
import app.ui.ThemeLocalFragment
import app.diy.unlock.DiyUnlockDialog
import app.ui2.ItemViewHolder
import com.kika.kikaguide.moduleBussiness.Lock
import org.robolectric.shadows.ShadowDialog
import ui.binding2.ListPanelBinding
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

    /** The theme made with the maker is saved from the complete screen into ThemeManager's custom themes, which are read back at the next start; the local theme list shows it and applies it. */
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
        val themes = ThemeManager.getInstance()
        assertTrue(themes.customThemes.filterIsInstance<CustomThemeInfo>().single().customTheme === screen.customTheme)
        assertEquals(TryoutKeyboardActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // As after a restart: the list is empty and the local page loads it from what the save wrote.
        themes.customThemes.clear()
        themes.loader.hasCustomThemes = false

        val mine = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder.createIntent(main, 3, 0)).setup().get()
        Host.settle(2000)
        val my = mine.supportFragmentManager.findFragmentByTag("MyFragment")!!
        val page = my.childFragmentManager.fragments.filterIsInstance<ThemeLocalFragment>().single()
        val saved = themes.customThemes.filterIsInstance<CustomThemeInfo>().single()
        assertTrue(saved.customTheme.isSaved && saved.customTheme.timeStamp == screen.customTheme!!.timeStamp)
        val row = page.adapter.customThemes.indexOf(saved)
        val group = page.adapter.childCounts.indexOf(2)
        Host.layout(page.recyclerView, 1080, 1920)
        val flat = page.expandableManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForChild(group, row))
        (page.recyclerView.findViewHolderForAdapterPosition(flat) as ThemeViewHolder).themeView.performClick()
        assertTrue(ThemeManager.getInstance().isCurrentTheme(saved))
    }

    /** A background locked for a video keeps the theme from being saved: the action asks to unlock it, and its unlock row asks for the rewarded ad. */
    @Test
    fun aThemeWithALockedPartIsNotSavedButAsksForTheRewardedAd() {
        val main = Host.startMain()
        val maker = Robolectric.buildActivity(CreateThemeActivity::class.java,
            CreateThemeActivity.Starter.createIntent(main, TrackSpec())).setup().get()
        Host.settle(500)
        // As picking a background whose lock is a video sets it.
        maker.viewModel.lockGroup.bgLock = Lock(1)
        maker.binding.tvSave.performClick()
        val screen = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, shadowOf(maker).nextStartedActivity).setup().get()
        Host.settle(1000)
        assertEquals(screen.getString(R.string.unlock), screen.binding.btnAction.text.toString())

        screen.binding.btnAction.performClick()
        Host.settle(500)
        val unlock = screen.supportFragmentManager.findFragmentByTag("UnlockDialog") as DiyUnlockDialog
        val list = (unlock.binding as ListPanelBinding).recyclerList
        Host.layout(list, 1080)
        (list.findViewHolderForAdapterPosition(0) as ItemViewHolder).binding.btnUnlockAd.performClick()
        Host.settle(500)
        val item = screen.saveViewModel.unlockItems.value!!.single()
        assertTrue(item.type == 0 && !item.hasUnlocked)
        // A loaded ad shows at once; else it is loaded and the row shows it loading.
        assertTrue("no rewarded ad asked for", item.hasLoading || ShadowDialog.getShownDialogs().size > 1)
        assertTrue(ThemeManager.getInstance().customThemes.none { (it as CustomThemeInfo).customTheme === screen.customTheme })
    }

    /** The part-save screen (a theme with only its unlocked parts): "save now" writes the preview and hands the theme on as saved. */
    @Test
    fun thePartSaveScreenSavesTheTheme() {
        val theme = CustomTheme2.createDefaultTheme()
        ObjectCache.cache["key_save_part"] = DiyCompleteTheme().apply { this.theme = theme; unlockedTypes = "0" }
        val screen = Robolectric.buildActivity(DiyPartSaveActivity::class.java).setup().get()
        screen.binding!!.titleText.performClick()
        Host.settleUntil { screen.viewModel.customThemeInfo.value != null }
        assertTrue(screen.viewModel.customThemeInfo.value!!.customTheme === theme && theme.isSaved)
    }
}
