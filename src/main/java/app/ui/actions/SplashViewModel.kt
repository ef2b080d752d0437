/*
 * Holds one LiveData of one-shot Boolean events, reachable as both loadState and state.
 */
package app.ui.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.util.ConsumableEvent

class SplashViewModel : ViewModel() {
    val loadState = MutableLiveData<ConsumableEvent<Boolean>>()
    val state: MutableLiveData<ConsumableEvent<Boolean>> = loadState
}
