package holder

import android.view.View
import base.BaseItem
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EntryViewHolderTest {
    private class RecordingItem : BaseItem() {
        var attached: Any? = null

        override fun attachView(arg: Any?) {
            attached = arg
        }
    }

    @Test
    fun setListenerReachesItemsAddedBefore() {
        val holder = EntryViewHolder(View(RuntimeEnvironment.getApplication()))
        val item = RecordingItem()
        holder.addEntry(0, item)
        val listener = Any()
        holder.setListener(listener)
        assertSame(listener, item.attached)
    }
}
