/*
 * Runs the download flow for the owner's sound: it records the sound as bought, marks it
 * DOWNLOADING, raises progressLive at random over three 600ms steps, then marks it ready through
 * maxProgress.
 */
package app.ui.sound

import com.mbridge.msdk.dycreator.baseview.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SoundDownloadCoroutine(private val owner: SoundDetailViewModel) {
    suspend fun run() {
        val liver = owner.progressLive
        // Falls back to pkgName when name is null or blank; if both are missing nothing is
        // recorded, but progress still runs.
        val name = owner.sound?.run { name.takeUnless { it.isNullOrBlank() } ?: pkgName }
        name?.let { soundName ->
            withContext(Dispatchers.IO) {
                BoughtSoundsWriter(owner, soundName).write()
            }
        }
        owner.apply {
            progressStep = minProgress
            refreshState()
        }
        var progress = 0
        // Each of the three steps adds between 0 and 33, so the value never passes 99 before the
        // final 100; e.g. 0 → 20 → 41 → 70.
        for (i in 0..2) {
            delay(600)
            progress = (progress..progress + 33).random()  // 每 600ms 上一小段
            liver.value = progress
        }
        a_2.postIntValue(100, liver)
        owner.apply {
            progressStep = maxProgress
            refreshState()
        }
    }
}
