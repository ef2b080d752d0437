package sound.player

import android.os.Looper
import app.ContextHolder
import com.bralerix.utils.app.FileUtils
import com.kika.modulesystem.workman.WorkMan
import com.kika.modulesystem.workman.WorkMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SoundKeysSaverTest {
    @Test
    fun keysAreSavedOnIoAndTheUiHearsWhenDone() {
        val context = RuntimeEnvironment.getApplication()
        ContextHolder.getInstance().setContext(context)
        var done = false
        WorkMan.getInstance().obtain(null)
            .next(WorkMode.IO(), SoundKeysSaver(arrayListOf("click", "piano")))
            .submit(WorkMode.UI(), WorkMan.WorkSubmitCallback<Any?> { done = true })
        // The UI step is posted to the main looper once the IO step returns.
        repeat(250) {
            if (done) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            if (!done) Thread.sleep(20)
        }
        assertTrue(done)
        assertEquals("[\"click\",\"piano\"]", FileUtils.readString(context, "sound_keys"))
    }
}
