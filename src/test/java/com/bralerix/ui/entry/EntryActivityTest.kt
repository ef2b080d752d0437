package com.bralerix.ui.entry

import android.view.View
import app.board.MoreClickListener
import com.bralerix.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ContentServer
import start.Host

@RunWith(RobolectricTestRunner::class)
class EntryActivityTest {

    /** The keyboard's cool-font "more" goes through the splash: when it ends, the main screen opens on the store tab it asked for. */
    @Test
    fun splashEndsInTheMainScreenAtThePageTheKeyboardAskedFor() {
        ContentServer.ensureRunning()
        val app = RuntimeEnvironment.getApplication()
        MoreClickListener(1).onClick(View(app))
        val entry = Robolectric.buildActivity(EntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Host.settle(1500)
        // The splash ends on its ad or at its timeout (3 s, or 7 s while a subscription is unknown).
        repeat(8) {
            if (!entry.isFinishing) {
                Host.settle(1000)
                ShadowDialog.getLatestDialog()?.dismiss()
            }
        }

        assertTrue(entry.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(entry).nextStartedActivity).setup().get()
        Host.settle(500)
        val shown = main.supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden }.map { it.tag }
        assertTrue(shown.toString(), "StickerStoreFragment" in shown)
        assertEquals(2, main.currentTab)
    }
}
