/*
 * Backs an emoticon detail screen. The emoticon comes from the launching intent, and its title,
 * image source and items are pushed into LiveData once, in init. A missing emoticon only sets
 * errorFlag and leaves the other LiveData empty. updateStatus derives the button status from the
 * state field, which DownloadEmoticonCoroutine sets before each call.
 */
package emoticon.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import params.TrackBundles
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity
import com.bralerix.plugin.manager.App
import com.bralerix.plugin.track.TrackSpec
import tracking2.createInstallBundle
import tracking2.fillOpenParams
import tracking2.getTrackSpec

class EmoticonContentViewModel(intent: Intent) : ViewModel() {

    val emoticon = intent.getSerializableExtra("key_emoticon") as EmoticonEntity?

    val items = MutableLiveData<Any?>()
    val imageUrl = MutableLiveData<String?>()
    val resId = MutableLiveData<Any?>()
    val title = MutableLiveData<String?>()

    val errorFlag = MutableLiveData<Boolean>(false)

    val status = MutableLiveData<DownloadStatus>()
    /**
     * The Live fields are the same objects as their mutable twins, not read-only views.
     */
    val statusLive = status

    val progress = MutableLiveData<Int>(0)
    val progressLive = progress

    val loading = MutableLiveData<Boolean>(false)
    val loadingLive: MutableLiveData<Boolean> = loading

    val stateDownloading: Int = 1
    val stateAdd: Int = 2

    /**
     * 0 means idle; any value other than stateDownloading or stateAdd falls back to the emoticon's
     * own type.
     */
    var state: Int = 0

    fun buildTrackSpec(intent: Intent): TrackBundles.ParamsBuilder {
        val trackSpec: TrackSpec = intent.getTrackSpec() ?: TrackSpec()
        trackSpec.type = "textface"
        trackSpec.title = emoticon?.title ?: ""
        // App.context must be set, or the !! throws.
        val builder = createInstallBundle(App.context!!)
        builder.fillOpenParams(trackSpec)
        return builder
    }

    /**
     * Runs after the property initializers above, so state is still 0 and updateStatus takes its
     * fallback branch. Setting LiveData value needs the main thread, so the view model must be
     * built there.
     */
    init {
        if (emoticon == null) {
            errorFlag.value = true
        } else {
            title.value = emoticon.title
            // Exactly one of resId and imageUrl is set; items stays unset for a null or empty arr.
            if (emoticon.isResData) resId.value = emoticon.resId else imageUrl.value = emoticon.imgUrl
            if (emoticon.arr?.isNotEmpty() == true) items.value = emoticon.arr
            updateStatus()
        }
    }

    fun updateStatus() {
        val emoticon = this.emoticon ?: return
        // Example: with state 0, type 1 gives ADDED and any other type gives DOWNLOAD.
        when (state) {
            stateDownloading -> status.value = DownloadStatus.DOWNLOADING
            stateAdd -> status.value = DownloadStatus.ADD
            else -> if (emoticon.type == 1) status.value = DownloadStatus.ADDED else status.value = DownloadStatus.DOWNLOAD
        }
    }
}
