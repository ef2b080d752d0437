package com.bralerix.sound.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.soundlist.SoundListFragment
import app.subtype.AudioHapticManager
import app.services.ServiceManager
import app.services.ServiceType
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sound.player.SoundManager
import start.Host
import ui.binding2.LoadingBinding
import ui.binding2.MainBinding
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SoundDetailActivityTest {

    /** A server sound opened from the Sticker tab's sound page: Download, then Apply; the keyboard, on the try page, then plays its pack at the volume the slider shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aServerSoundDownloadedAndAppliedIsPlayedByTheKeyboard() {
        Host.keyboardSetUp()
        // A new process: the keyboard has not run in it yet, so its key sounds have no audio manager.
        AudioHapticManager.sInstance = null
        val main = Host.startMain() as MainActivity
        // Nor have its settings been read: the settings service, kept for the JVM, reads them afresh.
        ServiceManager.get<KeyboardPrefs>(ServiceType.SERVICE_SETTING)!!.resetCache()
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
        // The try page: its slider shows the volume, and the keyboard comes up on its text box.
        val tryPage = Robolectric.buildActivity(KeyboardSoundTryActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val slider = tryPage.binding.progressBar
        Host.settleUntil { slider.progress > 0 }
        assertEquals(50, slider.progress)
        Host.startKeyboard(tryPage.binding.editText)
        val pack = File(SoundManager.getInstance().soundDir, "diy_sound_click/click_other.wav").path
        val plays = { AudioHapticManager.getInstance().soundPool?.let { shadowOf(it).getPathPlaybacks(pack) }.orEmpty() }
        // The keyboard loads the pack in the background, as a user's first taps may come before it is in.
        Host.settleUntil { Host.tapKey('a'.code); plays().isNotEmpty() }
        // The pool plays a quarter of the setting: 0.5 shown, 0.125 played.
        assertEquals(0.125f, plays().last().leftVolume, 0.001f)
        // Dragged to 85, the next key plays at 0.85.
        Host.layout(tryPage.window.decorView, 1080, 1920)
        val x = slider.paddingLeft + 0.85f * (slider.width - slider.paddingLeft - slider.paddingRight)
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { slider.onTouchEvent(MotionEvent.obtain(down, down, it, x, slider.height / 2f, 0)) }
        assertEquals(85, slider.progress)
        Host.tapKey('a'.code)
        assertEquals(0.2125f, plays().last().leftVolume, 0.001f)
        // The space bar plays the pack's space file.
        val space = File(SoundManager.getInstance().soundDir, "diy_sound_click/click_space.wav").path
        Host.tapKey(' '.code)
        assertEquals(1, shadowOf(AudioHapticManager.getInstance().soundPool).getPathPlaybacks(space).size)
        Host.writePng(tryPage.window.decorView, "sound-try")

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
