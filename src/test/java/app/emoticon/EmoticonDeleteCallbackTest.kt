package app.emoticon

import app.ContextHolder
import com.bralerix.utils.app.FileUtils
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EmoticonDeleteCallbackTest {
    @Test
    fun deletingAnEmoticonKeyRemovesItsUpperCasedFile() {
        val context = RuntimeEnvironment.getApplication()
        ContextHolder.getInstance().setContext(context)
        FileUtils.writeString(context, "KAOMOJI_RECENT", "[1,2]")
        assertNull(EmoticonDeleteCallback("kaomoji_recent").work(null))
        assertNull(FileUtils.readString(context, "KAOMOJI_RECENT"))
    }
}
