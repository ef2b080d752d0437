/*
 * Holds the letter screen's download state: mutable LiveData for status, for progress (starting at
 * 0) and for one-shot events, each also exposed read-only. It also holds the resource being shown,
 * which starts as null.
 */
package zallerio.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.util.ConsumableEvent
import com.bralerix.zallerio.model.ZalleRioResouce
import state.CoolFontLetterState

class ZalleRioLetterViewModel(application: Application) : AndroidViewModel(application) {

    val statusLiveData = MutableLiveData<CoolFontLetterState>()
    val progressLiveData = MutableLiveData(0)
    val eventLiveData = MutableLiveData<ConsumableEvent<Unit>>()

    /**
     * These are the same instances, typed as LiveData so that observers see only the read-only
     * API.
     */
    val status = statusLiveData as LiveData<CoolFontLetterState>
    val progress = progressLiveData as LiveData<Int>
    val event = eventLiveData as LiveData<ConsumableEvent<Unit>>

    var resource: ZalleRioResouce? = null
}
