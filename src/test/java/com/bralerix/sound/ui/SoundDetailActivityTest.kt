package com.bralerix.sound.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.soundlist.SoundListFragment
import app.subtype.AudioHapticManager
import app.tracking.KeyboardPrefs
import app.ui.HomeListFragment
import com.bralerix.sound.model.SoundItem
import com.bralerix.ui.main.MainActivity
import viewholder.SoundItemViewHolder
import ui.binding2.StoreTabBinding
import app.soundlist.SoundListFragment2
import app.store.tabs.StoreTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sound.player.SoundManager
import start.Host
import ui.binding2.LoadingBinding
import ui.binding2.MainBinding
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SoundDetailActivityTest {

    /** A server sound opened from the Sticker tab's sound page: Download, then Apply; the keyboard, started after, then plays its pack. */
    @Test
    fun aServerSoundDownloadedAndAppliedIsPlayedByTheKeyboard() {
        Host.keyboardSetUp()
        // A new process: the keyboard has not run in it yet, so its key sounds have no audio manager.
        AudioHapticManager.sInstance = null
        val main = Host.startMain() as MainActivity
        (main.binding as MainBinding).themeIV.performClick()
        Host.settle(500)
        val store = main.stickerStoreFragment
        store.binding!!.tabLayout.getTabAt(HomeListFragment.TAB_SOUND)!!.select()
        val page = { store.childFragmentManager.fragments.filterIsInstance<SoundListFragment>().singleOrNull() }
        val row = { page()?.adapter?.items?.indexOfFirst { it is SoundItem && it.sound.name == "diy_sound_click" } ?: -1 }
        Host.settleUntil { row() >= 0 }
        val rows = (page()!!.binding as LoadingBinding).recyclerView
        Host.layout(rows, 1080, 4000)
        rows.findViewHolderForAdapterPosition(row())!!.itemView.performClick()
        val detail = Robolectric.buildActivity(SoundDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val b = detail.binding
        assertEquals(View.VISIBLE, b.textTwo.visibility)
        b.textTwo.performClick()
        Host.settleUntil { b.textOne.visibility == View.VISIBLE }
        // Download gives way to Apply once the pack is in.
        assertEquals(View.GONE, b.textTwo.visibility)
        assertEquals(View.VISIBLE, b.textOne.visibility)
        Host.settleUntil { SoundManager.getInstance().isSoundDownloaded(detail.viewModel.sound) }
        Host.writePng(detail.window.decorView.also { Host.layout(it, 1080, 1920) }, "sound-detail")
        b.textOne.performClick()
        assertEquals("diy_sound_click", KeyboardPrefs.getKeySoundName("Default"))
        assertEquals(KeyboardSoundTryActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        val field = EditText(activity)
        activity.setContentView(field)
        field.requestFocus()
        Host.startKeyboard(field)
        val pack = File(SoundManager.getInstance().soundDir, "diy_sound_click/click_other.wav").path
        val played = { AudioHapticManager.getInstance().soundPool?.let { shadowOf(it).wasPathPlayed(pack) } == true }
        // The keyboard loads the pack in the background, as a user's first taps may come before it is in.
        Host.settleUntil { Host.tapKey('a'.code); played() }
        assertTrue(played())

        // Mine > Sound, in edit mode: the downloaded sound's remove button takes it away, and the key sound goes off.
        val mine = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder.createIntent(main, 3)).setup().get()
        Host.settle(1000)
        val my = mine.supportFragmentManager.findFragmentByTag("MyFragment") as StoreTabFragment
        (my.binding as StoreTabBinding).tabLayout.getTabAt(6)!!.select()
        val sounds = { my.childFragmentManager.fragments.filterIsInstance<SoundListFragment2>().firstOrNull() }
        Host.settleUntil { Host.layout(my.requireView(), 1080, 1920); sounds()?.view != null }
        (my.binding as StoreTabBinding).editContent.performClick()
        Host.layout(sounds()!!.recyclerView, 1080, 1920)
        val list = sounds()!!.recyclerView
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<SoundItemViewHolder>()
            .first { it.playButton.visibility == View.VISIBLE }.playButton.performClick()
        Host.settle(500)
        assertEquals("Sound Off", KeyboardPrefs.getKeySoundName("Default"))
        assertFalse(SoundManager.getInstance().loadSoundKeys()!!.contains("diy_sound_click"))
    }
}
