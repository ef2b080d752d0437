package codec

import android.widget.EditText
import app.services.ServiceManager
import app.services.ServiceType
import app.tracking.EmojiKeyboardLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.Host

/** Recent emojis are stored as ArrayMatcher's list of codes and texts and read back on the emoji loader's next load. */
@RunWith(RobolectricTestRunner::class)
class ArrayMatcherTest {
    @Test
    fun recentEmojisComeBackNewestFirstAfterAReload() {
        Host.startKeyboard(EditText(RuntimeEnvironment.getApplication()))
        val loader = ServiceManager.get<EmojiKeyboardLoader>(ServiceType.SERVICE_EMOJI)
        loader.load() // ServiceManager's step when it creates the service, now with the keyboard running
        Host.settle(500)
        val shown = loader.categoryEmojiMap.values.flatten()
        val single = shown.first { it.code > 0 }
        val multi = shown.first { it.code == -4 }
        loader.addRecent(single)
        loader.addRecent(multi)
        Host.settle(2300)
        loader.reload(true)
        Host.settle(500)
        val recent = loader.categoryEmojiMap["recent"]!!.map { it.code to it.outputText }
        assertEquals(listOf(multi.code to multi.outputText, single.code to single.outputText), recent)
    }
}
