/*
 * Exposes the keypress volume for a sound preview screen, read once on the IO dispatcher when the
 * view model is created and then set on volume back on viewModelScope's main dispatcher.
 */
package app.ui.sound

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.services.ServiceManager
import app.services.ServiceType
import app.tracking.KeyboardPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SoundTryViewModel : ViewModel() {
    private val volumeLive = MutableLiveData<Float>()
    val volume: LiveData<Float> = volumeLive

    init {
        viewModelScope.launch {
            volumeLive.value = withContext(Dispatchers.IO) {
                var volume = 0f
                try {
                    volume = ServiceManager.get<KeyboardPrefs>(ServiceType.SERVICE_SETTING)!!.keypressVolume.also {
                        // -1 counts as unset and maps to 0.5; any exception, including a missing
                        // settings service through !!, leaves the value at 0.
                        if (it == -1f)
                            return@withContext 0.5.toFloat()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                volume
            }
        }
    }
}
