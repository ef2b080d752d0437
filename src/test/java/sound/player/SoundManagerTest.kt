/*
 * Saves a sound pack named piano through SoundManager and settles for a second while the
 * background write finishes. It then checks two things. The sound_keys file must hold exactly that
 * one name as a JSON array, and the sound service, taken from SystemContext, must list the pack
 * among the local sounds.
 */
package sound.player

import com.bralerix.utils.app.FileUtils
import com.kika.kikaguide.moduleBussiness.sound.SoundService
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.kika.modulesystem.SystemContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.Host

@RunWith(RobolectricTestRunner::class)
class SoundManagerTest {
    @Test
    fun aSavedSoundPackIsKeptOnDiskAndListedAmongTheLocalSounds() {
        val context = RuntimeEnvironment.getApplication()
        SoundManager.getInstance().saveSound(Sound().apply { name = "piano"; type = 5 })
        // The key list is written on the IO worker, then the UI step runs on the main looper.
        Host.settle(1000)

        assertEquals("[\"piano\"]", FileUtils.readString(context, "sound_keys"))
        val local = (SystemContext.getInstance().getSystemService("kika_sound") as SoundService).querySoundsFromLocal()
        // The two built-in entries come first, so the saved pack is listed after them.
        assertEquals(listOf("Sound Off", "Default", "piano"), local.map { it.name })
    }
}
