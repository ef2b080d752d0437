package app.ui

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.analytics2.ThemeManager
import app.store.tabs.StoreTabFragment
import com.bralerix.ui.main.MainActivity
import com.quaberia.diy.theme.create.CreateThemeActivity
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.bralerix.plugin.track.TrackSpec
import ui.binding2.StoreTabBinding
import com.bralerix.model.CustomTheme2
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.bralerix.ui.MyDownloadsActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import customtheme.CustomThemeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.Host
import ui.theme.ThemeViewHolder

@RunWith(RobolectricTestRunner::class)
class DiyLocalFragmentTest {

    /** My downloads' DIY tab lists the theme maker first, then the saved DIY themes; a tap on a saved one applies it and opens the try-out. */
    @Test
    fun aSavedDiyThemeIsListedOnTheDiyTabAndATapAppliesIt() {
        Host.keyboardSetUp()
        val app = RuntimeEnvironment.getApplication()
        Host.startMain()
        // As in a new process: no built-in theme is loaded yet.
        ThemeManager.getInstance().preinstalledThemes.clear()
        val saved = CustomThemeInfo(CustomTheme2.createDefaultTheme().apply { isSaved = true })
        ThemeManager.getInstance().addTheme(saved)

        val downloads = Robolectric.buildActivity(MyDownloadsActivity::class.java, MyDownloadsActivity.newIntent(app, "theme")).setup().get()
        Host.settle(500)
        downloads.tabLayout!!.getTabAt(1)!!.select()
        Host.settle(500)
        val page = downloads.fragments[1] as DiyLocalFragment
        val items = page.adapter.items
        assertEquals(6, items[0].type)
        val row = items.indexOfFirst { it.customTheme?.timeStamp == saved.customTheme.timeStamp }
        assertTrue(row > 0)

        Host.layout(page.recyclerView, 1080, 4000)
        val flat = page.expandableManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForChild(0, row))
        (page.recyclerView.findViewHolderForAdapterPosition(flat) as ThemeViewHolder).themeView.performClick()
        assertSame(items[row], ThemeManager.getInstance().currentTheme)
        assertEquals(TryoutKeyboardActivity::class.java.name, shadowOf(downloads).nextStartedActivity.component!!.className)
        // The keyboard, created only now, draws the theme.
        val ime = Host.startKeyboard(EditText(downloads))
        val background = ime.viewController.rootView!!.backgroundView.getBackgroundView().background as ColorDrawable
        assertEquals(saved.customTheme.backgroundColor, background.color)
        // Later tests start as a new user would: no DIY theme, the default theme.
        ThemeManager.getInstance().customThemes.clear()
        ThemeManager.getInstance().resetTheme(null)
    }

    /** On the Mine page's DIY list in edit mode, a saved DIY theme's edit button opens the theme maker. */
    @Test
    fun theEditButtonOfASavedDiyThemeOpensTheMaker() {
        val main = Host.startMain()
        val saved = CustomThemeInfo(CustomTheme2.createDefaultTheme().apply { isSaved = true })
        ThemeManager.getInstance().addTheme(saved)
        val mine = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder.createIntent(main, 3)).setup().get()
        Host.settle(1000)
        val tabs = mine.supportFragmentManager.findFragmentByTag("MyFragment") as StoreTabFragment
        (tabs.binding as StoreTabBinding).tabLayout.getTabAt(2)!!.select()
        // The pager scrolls to the page over its frames.
        Host.settle(2000)
        (tabs.binding as StoreTabBinding).editContent.performClick()
        val page = tabs.childFragmentManager.fragments.filterIsInstance<DiyLocalFragment>().single()
        // The list's group opens expanded: no tap on its title.
        Host.layout(page.recyclerView, 1080, 4000)
        val row = page.adapter.items.indexOf(saved)
        val flat = page.expandableManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForChild(0, row))
        val cell = (page.recyclerView.findViewHolderForAdapterPosition(flat) as ThemeViewHolder).themeView
        assertEquals(View.VISIBLE, cell.editButton.visibility)
        cell.editButton.performClick()
        assertEquals(CreateThemeActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
        ThemeManager.getInstance().customThemes.clear()
    }

    /** Two themes saved with the maker show on Mine's DIY list without a tap on its group; a tap applies one, and the next start keeps both, that one applied. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun twoSavedDiyThemesAreListedAndOutliveARestart() {
        // A new process: view models are made with this test's application, not an earlier test's (the factory keeps the first).
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Host.keyboardSetUp()
        val main = Host.startMain()
        val themes = ThemeManager.getInstance()
        themes.customThemes.clear()
        repeat(2) {
            val maker = Robolectric.buildActivity(CreateThemeActivity::class.java, CreateThemeActivity.Starter.createIntent(main, TrackSpec())).setup().get()
            Host.settle(500)
            maker.binding.tvSave.performClick()
            val screen = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, shadowOf(maker).nextStartedActivity).setup().get()
            Host.settle(1000)
            screen.binding.btnAction.performClick()
            Host.settleUntil { screen.isFinishing }
        }
        val mine = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder.createIntent(main, 3)).setup().get()
        Host.settle(1000)
        val tabs = mine.supportFragmentManager.findFragmentByTag("MyFragment") as StoreTabFragment
        (tabs.binding as StoreTabBinding).tabLayout.getTabAt(2)!!.select()
        Host.settle(2000)
        val rows = tabs.childFragmentManager.fragments.filterIsInstance<DiyLocalFragment>().single().recyclerView
        Host.layout(rows, 1080, 4000)
        // The maker's entry, then the two themes.
        val cells = (0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) }.filterIsInstance<ThemeViewHolder>()
        assertEquals(3, cells.size)
        // The maker's entry shows its plus and each theme the keyboard saved with it, in a picture of its height.
        cells.forEach { assertTrue(it.themeView.previewImage.drawable.intrinsicHeight > 0 && it.themeView.previewImage.height > 0) }
        val screen = mine.window.decorView
        Host.layout(screen, 1080, 1920)
        Host.writePng(screen, "mine_diy_two_themes")
        cells[2].themeView.performClick()
        val applied = themes.currentTheme as CustomThemeInfo
        // As a new process: nothing read from the device yet.
        themes.customThemes.clear()
        themes.loader.hasCustomThemes = false
        themes.resetTheme(null)
        Host.startMain()
        // The keyboard, brought up on a field, loads the applied theme and the kept ones.
        Host.startKeyboard(EditText(main))
        assertEquals(applied, themes.currentTheme)
        assertEquals(2, themes.customThemes.size)
        themes.customThemes.clear()
        themes.resetTheme(null)
    }
}
