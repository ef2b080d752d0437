package zallerio.viewmodel

import com.mbridge.msdk.dycreator.baseview.a_2
import com.bralerix.zallerio.model.ZalleRioResouce
import kotlinx.coroutines.delay
import zallerio.ui.handlers.ZalleRioFormatter
import state.CoolFontLetterState

suspend fun ZalleRioLetterViewModel.downloadZalleRio(resource: ZalleRioResouce) {
    statusLiveData.value = CoolFontLetterState.DOWNLOADING
    // Fake progress: three steps, each moving up by a random amount of at most 33.
    var progress = 0
    repeat(3) {
        delay(600L)
        // Three 600 ms waits take about 1.8 s. Progress ends between 0 and 99 before jumping to
        // 100.
        progress = (progress..progress + 33).random()
        progressLiveData.value = progress
    }
    // Progress to 100% when success.
    a_2.postIntValue(100, progressLiveData)
    // Update resource isAdded status.
    resource.isAdded = true
    ZalleRioFormatter.getInstance().add(resource)
    statusLiveData.value = CoolFontLetterState.APPLY
}
