package app.ui

import app.analytics2.ThemeManager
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
        // Later tests start as a new user would: no DIY theme, the default theme.
        ThemeManager.getInstance().customThemes.clear()
        ThemeManager.getInstance().resetTheme(null)
    }
}
