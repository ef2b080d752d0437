/*
 * Fakes a download for the owning view model: it switches the model to downloading, raises
 * progress three times at 600 ms intervals, then moves the model to the add state.
 */
package emoticon.viewmodel

import com.mbridge.msdk.dycreator.baseview.a_2
import kotlinx.coroutines.delay

class DownloadEmoticonCoroutine(private val owner: EmoticonContentViewModel) {
    suspend fun run() {
        val progress = owner.progress
        owner.state = owner.stateDownloading
        owner.updateStatus()
        var current = 0
        repeat(3) {
            delay(600L)
            // Each step adds 0 to 33, so progress is at most 99 before the final post; for example
            // 12, then 40, then 71.
            current += (0..33).random()
            progress.value = current
        }
        a_2.postIntValue(100, progress)
        owner.state = owner.stateAdd
        owner.updateStatus()
    }
}
