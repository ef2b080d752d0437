package app.diy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DiyAiViewModel : ViewModel() {
    companion object {
        /** Set to true when the user asks to retry unlocking an AI background. */
        @JvmField
        val retryUnlockEvent = MutableLiveData<Boolean>()
    }
}
