/*
 * Both tests start the local ContentServer, the providers and the keyboard, then open MainActivity
 * with the intent built from 2 and 4. That page's stickerStoreFragment must hold a single
 * SoundListFragment. The first test checks the listed sounds, the loaded native ad row, and that
 * applying Default in SoundDetailActivity stores it as the key sound. The second test stores a
 * theme sound first and checks which row is marked.
 */
package app.soundlist

import androidx.recyclerview.widget.RecyclerView
import app.tracking.KeyboardPrefs
import com.bralerix.data.model.NativeAdItem
import com.bralerix.sound.model.SoundItem
import com.bralerix.sound.ui.SoundDetailActivity
import com.bralerix.ui.main.MainActivity
import com.ikeyboard.theme.silver.pink.minny.R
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
import ui.binding2.LoadingBinding
import viewholder.list.NativeAdViewHolder
import viewholder.wallpaper.WallpaperViewHolder

@RunWith(RobolectricTestRunner::class)
class SoundListFragmentTest {

    @Test
    fun soundTabListsSoundsWithItsNativeAdAndApplyingOneMakesItTheKeySound() {
        ContentServer.ensureRunning()
        Host.startProviders()
        Host.keyboardSetUp()
        val intent = MainActivity.IntentBuilder.createIntent(RuntimeEnvironment.getApplication(), 2, 4)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Host.settle(3000)
        val fragment = main.stickerStoreFragment.childFragmentManager.fragments.filterIsInstance<SoundListFragment>().single()
        // Only SoundItem rows are named here; ad rows and other rows are skipped, and the names
        // keep the list's order.
        val sounds = fragment.adapter!!.items.filterIsInstance<SoundItem>().map { it.sound.name }
        assertEquals(listOf("Sound Off", "Default", "diy_sound_click"), sounds)

        val rows = (fragment.binding as LoadingBinding).recyclerView
        Host.layout(rows, 1080)
        // The ad row after the first two sounds asks for the feed's native ad, and its view shows in the row.
        val adRow = fragment.adapter!!.items.indexOfFirst { it is NativeAdItem }
        // The ad loads after the list does, so the looper runs until that row's NativeAdItem holds
        // an ad. The second layout then binds the row with it.
        Host.settleUntil { (fragment.adapter!!.items[adRow] as NativeAdItem).ad != null }
        Host.layout(rows, 1080)
        val container = (rows.findViewHolderForAdapterPosition(adRow) as NativeAdViewHolder).binding.adContainer
        assertTrue(container.isShown && container.childCount > 0)
        val default = fragment.adapter!!.items.indexOfFirst { it is SoundItem && it.sound.name == "Default" }
        // Tapping Default's row records an intent for the detail activity, and the test builds
        // that activity from the recorded intent because Robolectric does not launch it.
        rows.findViewHolderForAdapterPosition(default)!!.itemView.performClick()
        val started = shadowOf(main).nextStartedActivity
        val detail = Robolectric.buildActivity(SoundDetailActivity::class.java, started).setup().get()
        Host.settle(300)

        detail.findViewById<android.view.View>(R.id.tvApply).performClick()
        assertEquals("Default", KeyboardPrefs.getKeySoundName("Sound Off"))
    }

    /** A saved theme sound with a plain theme falls back to Default: the list marks Default, the sound that is stored. */
    @Test
    fun aSavedThemeSoundOnAPlainThemeMarksTheStoredDefault() {
        ContentServer.ensureRunning()
        Host.startProviders()
        Host.keyboardSetUp()
        // Theme.Sound is stored before MainActivity opens, so the list reads it when it first
        // loads.
        KeyboardPrefs.setKeySoundName("Theme.Sound")
        val intent = MainActivity.IntentBuilder.createIntent(RuntimeEnvironment.getApplication(), 2, 4)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Host.settle(3000)
        val fragment = main.stickerStoreFragment.childFragmentManager.fragments.filterIsInstance<SoundListFragment>().single()
        val rows = (fragment.binding as LoadingBinding).recyclerView
        Host.layout(rows, 1080)
        // A row whose holder is not a WallpaperViewHolder, or is not laid out, gives null and
        // counts as unmarked. Only a shown selected mark counts.
        val marked = fragment.adapter!!.items.indices.filter { (rows.findViewHolderForAdapterPosition(it) as? WallpaperViewHolder)?.binding?.selected?.isShown == true }
        assertEquals(listOf("Default"), marked.map { (fragment.adapter!!.items[it] as SoundItem).sound.name })
        // Reading the preference back shows that Default is now the stored key sound, not
        // Theme.Sound.
        assertEquals("Default", KeyboardPrefs.getKeySoundName("Sound Off"))
    }
}
