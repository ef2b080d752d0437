package extras

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntentSourceTest {
    @Test
    fun sourcePutOnAnIntentIsReadBack() {
        val intent = Intent()
        putSource(intent, "store_page")
        assertEquals("store_page", getIntentSource(intent))
        assertEquals("store_page", intent.getIntentSource())
        assertEquals("", getIntentSource(null))
    }
}
