package zallerio.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.ui.util.ConsumableEvent
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.zallerio.model.ZalleRioResouce
import state.CoolFontLetterState
import tracking2.copySpec
import tracking2.getTrackSpec
import tracking2.putTrackSpec
import tracking2.zalleRioLockLabel

/**
 * The cool font detail screen's state: the font shown, its preview and try text, the letter list,
 * the add/apply status and the download progress. attachResource, downloadZalleRio and
 * refreshZalleRioStatus fill it.
 */
class ZalleRioDetailViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    var resource: ZalleRioResouce? = null

    val previewLiveData = MutableLiveData<String>()
    val tryTextLiveData = MutableLiveData<String>()
    val itemsLiveData = MutableLiveData<List<Any>>()
    val statusLiveData = MutableLiveData<CoolFontLetterState>()
    val progressLiveData = MutableLiveData(0)
    val unlockEvent = MutableLiveData<ConsumableEvent<Unit>>()
    val backEvent = MutableLiveData<ConsumableEvent<Unit>>()

    /**
     * The intent's spec with this screen's page, type and the font's key, title and lock. "0"
     * stands for a font not set yet.
     */
    fun buildTrackSpec(intent: Intent): TrackSpec {
        val spec = TrackSpec()
        spec.copySpec(intent.getTrackSpec())
        spec.type = "cool_font"
        spec.key = resource?.id ?: "0"
        spec.title = resource?.mPreview ?: "0"
        spec.unlockList = zalleRioLockLabel(resource)
        return spec
    }

    /** Puts this screen's spec (see [buildTrackSpec]) back into [intent], for the unlock sheet's reports. */
    fun loadSpec(intent: Intent?) {
        if (intent != null) {
            putTrackSpec(intent, buildTrackSpec(intent))
        }
    }

    companion object {
        @JvmField
        val UPPER_LETTERS: List<String> = ('A'..'Z').map { it.toString() }

        @JvmField
        val LOWER_LETTERS: List<String> = ('a'..'z').map { it.toString() }
    }
}
