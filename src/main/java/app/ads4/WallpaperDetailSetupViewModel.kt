package app.ads4

import androidx.lifecycle.MutableLiveData
import app.ui.util.ConsumableEvent

/**
 * The preview page's guide state, plus the events that end its set-up: the result page, closing,
 * and the turn of the device that the page may wait for.
 */
class WallpaperDetailSetupViewModel : WallpaperPreviewGuideViewModel() {

    val showResultEvent = MutableLiveData<ConsumableEvent<Boolean>>()

    val closeEvent = MutableLiveData<ConsumableEvent<Boolean>>()

    /** Set while the page waits for the device to be turned away from upright. */
    var waitingForRotation = false

    val rotationEvent = MutableLiveData<ConsumableEvent<Boolean>>()

    /** The device was turned while waiting: the set-up is done, so the result page shows. */
    fun onRotated() {
        showResultEvent.value = ConsumableEvent(true)
    }
}
