/*
 * Holds observable state for an editor screen as progress, loading, finished, message,
 * download-error and dialog-type LiveData. Fields wrapped in ConsumableEvent carry one-shot
 * events, and the others hold plain latest values. The setters assign through value, which
 * LiveData allows only on the main thread, so each change takes effect and notifies active
 * observers at once.
 */
package editor

import ad.manager.BannerAd
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.base.ConsumableEvent

class EditorViewModel : ViewModel() {
    var repository: BannerAd? = null

    private val _progress = MutableLiveData<Int>()
    /**
     * Each public property is the same MutableLiveData object as its private backing field, so a
     * write through either one reaches the same observers.
     */
    val progressData = _progress

    private val _loading = MutableLiveData<Boolean>()
    val loadingData = _loading

    private val _finished = MutableLiveData<Unit>()
    val finishedData = _finished

    private val _progressEventData = MutableLiveData<ConsumableEvent<Int>>()
    val progressEventData = _progressEventData

    private val _completeEventData = MutableLiveData<ConsumableEvent<Unit>>()
    val completeEventData = _completeEventData

    private val _successEventData = MutableLiveData<ConsumableEvent<Boolean>>()
    val successEventData = _successEventData

    private val _resultEventData = MutableLiveData<ConsumableEvent<Boolean>>()
    val resultEventData = _resultEventData

    private val _messageData = MutableLiveData<String>()
    val messageData = _messageData

    /** Set to true when a theme download fails. */
    val downloadError = MutableLiveData<Boolean>()

    private val _dialogType = MutableLiveData<ConsumableEvent<Int>>()
    /** The display type the open unlock dialog switches to (see UnlockDialogFragment.updateState). */
    val dialogTypeData = _dialogType

    /**
     * A new ConsumableEvent is built on each call, so setting the same type twice still delivers a
     * fresh event.
     */
    fun setDialogType(type: Int) {
        _dialogType.value = ConsumableEvent(type)
    }

    /** Shows or hides the unlock dialogs' loading state while the reward ad loads. */
    fun setAdLoading(loading: Boolean) {
        _loading.value = loading
    }

    fun postProgress(value: Int) {
        _progressEventData.value = ConsumableEvent(value)
    }

    /**
     * 发送结果事件
     */
    fun postResult(result: Boolean) {
        _successEventData.value = ConsumableEvent(result)
    }
}
