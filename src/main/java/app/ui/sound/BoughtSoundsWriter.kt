/*
 * Appends one sound name to the stored bought list by reading the list on the IO dispatcher,
 * adding soundName and serializing the whole list back under the same key. No duplicate check is
 * made, so writing the same name twice stores it twice.
 */
package app.ui.sound

import com.bluelinelabs.logansquare.LoganSquare
import com.mbridge.msdk.video.bt.a.d
import com.bralerix.utils.app.PreferenceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class BoughtSoundsWriter(private val owner: SoundDetailViewModel, private val soundName: String) {
    suspend fun write() {
        val soundNameList = withContext(Dispatchers.IO) {
            BoughtSoundsReader().read()
        }.apply {
            add(soundName)
        }
        PreferenceUtils.putString("pref_local_bought_sounds", LoganSquare.serialize(soundNameList))
        d.postEvent(37, null, EventBus.getDefault())
    }
}
