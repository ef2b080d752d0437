package app.entry

import android.app.Activity
import base.BaseItem
import holder.EntryViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReleasingRelativeLayoutTest {
    private class RecordingItem : BaseItem() {
        var destroyed = false

        override fun onDestroy() {
            destroyed = true
        }
    }

    @Test
    fun leavingTheWindowReleasesTheEntryItems() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = ReleasingRelativeLayout(activity)
        val controller = EntryViewHolder(layout)
        val item = RecordingItem()
        controller.addEntry(0, item)
        layout.controller = controller
        activity.setContentView(layout)

        activity.setContentView(android.view.View(activity))

        assertTrue(item.destroyed)
        assertEquals(0, controller.items.size)
    }
}
