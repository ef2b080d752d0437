/*
 * Holds the detail screen's state for one cool-font resource and exposes it as LiveData: a status
 * code, a download percentage from 0 to 100, and one-shot apply and complete events. Applying and
 * downloading go through the ZalleRioFormatter singleton. The three launch methods only build a
 * TrackSpec from ralveTra and send tracking events, storing clickType and rewardFlag for later
 * tracking by the handlers.
 */
package zallerio.detail

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.util.ConsumableEvent
import app.util5.CommonUtils
import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.data.model.pack.RalveTraItem
import com.bralerix.plugin.track.TrackSpec
import zallerio.ui.handlers.ZalleRioFormatter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tracking2.ResourceType
import tracking2.applyUnlockInfo

/**
 * Every action returns early until zalleRio or ralveTra is set by the caller.
 */
class ZalleRioDetailViewModel(application: Application) : AndroidViewModel(application)  {

    /**
     * ralveTra feeds every tracking call, and zalleRio feeds applying, downloading and the status
     * check. rewardFlag chooses popup events over subpage events in DetailActionHandler.
     */
    var ralveTra:RalveTraItem? = null
    var zalleRio: ZalleRioResouce? = null
    var rewardFlag = false
    
    /**
     * Status code written by attachZalleRio and downloadZalleRio and rendered by
     * DetailStatusOrClickHandler. It has no initial value, so it starts as null.
     */
    val progressLiveData = MutableLiveData<Int>()
    val progressData: LiveData<Int> get() = progressLiveData

    val downloadProgress = MutableLiveData(0)
    val downloadProgressData: LiveData<Int> get() = downloadProgress

    val applyEvent = MutableLiveData<ConsumableEvent<Unit>>()
    val applyEventData: LiveData<ConsumableEvent<Unit>> get() = applyEvent

    val completeEvent = MutableLiveData<ConsumableEvent<Unit>>()
    val completeEventData: LiveData<ConsumableEvent<Unit>> get() = completeEvent

    val resType: ResourceType = ResourceType.COOL_FONT
    /**
     * Written only by the launch methods and read only by putTypeExtras.
     */
    private var clickType = ""
    var showType = "manual"

    fun applyZalleRio() {
        val zalleRio = zalleRio ?: return
        ZalleRioFormatter.getInstance().applyZalleRio(getApplication<Application>(), zalleRio)
        applyEvent.value = ConsumableEvent(Unit)
    }

    fun downloadZalleRio() {
        val resouce = zalleRio ?: return
        // 4 is posted before the coroutine starts, so the downloading panel appears at once.
        progressLiveData.value = 4
        viewModelScope.launch {
            var progress = 0
            // Simulated progress: three steps of 0..33 each keep it at or below 99 before it is
            // forced to 100. For example, 12+30+5 gives 47, then 100.
            repeat(3) {
                delay(400L)
                progress += (0..33).random()
                downloadProgress.value = progress
            }
            downloadProgress.value = 100
            // Setting the flag before posting 7 means a later zalleRioStatus call returns 6 for
            // this resource.
            resouce.isAdded = true
            ZalleRioFormatter.getInstance().addZalleRio(resouce)
            progressLiveData.value = 7
        }
    }

    /**
     * This is a member extension so it can read the private clickType. Callers outside the class
     * need with(viewModel), as DetailActionHandler does.
     */
    fun TrackSpec.putTypeExtras() {
        putExtra("click_type", clickType)
        putExtra("show_type", showType)
    }

    fun launchPreview(intent: Intent?, rewardFlag: Boolean, clickType: String) {
        val ralveTra = this.ralveTra ?: return
        val intent = intent ?: return
        this.clickType = clickType
        val spec = CommonUtils.buildRalveTraSpec(resType, ralveTra)
        spec.applyUnlockInfo(ralveTra.lock ?: Lock.VIDEO)
        CommonUtils.trackDetailPageApplyClick(intent, spec)
        if (rewardFlag) {
            spec.putTypeExtras()
            CommonUtils.trackQuicksetPopupApplyClick(intent, spec)
        } else {
            CommonUtils.trackDetailSubpageApplyClick(intent, spec)
        }
        // Unlike launchTryout, rewardFlag is stored only after tracking, and only when both
        // ralveTra and the intent are present.
        this.rewardFlag = rewardFlag
    }

    fun launchTryout(intent: Intent?, rewardFlag: Boolean, clickType: String) {
        val ralveTra = this.ralveTra ?: return
        val intent = intent ?: return
        this.rewardFlag = rewardFlag
        this.clickType = clickType
        val spec = CommonUtils.buildRalveTraSpec(resType, ralveTra)
        CommonUtils.trackDetailPageUnlockClick(intent, spec)
        if (rewardFlag) {
            spec.putTypeExtras()
            CommonUtils.trackQuicksetPopupUnlockClick(intent, spec)
        } else {
            CommonUtils.trackDetailSubpageUnlockClick(intent, spec)
        }
    }

    fun launchLockedFlow(intent: Intent?, rewardFlag: Boolean, clickType: String) {
        val ralveTra = this.ralveTra ?: return
        val intent = intent ?: return
        val lock = ralveTra.lock ?: Lock.VIDEO
        // A null lock defaults to Lock.VIDEO before this check. Returning here leaves rewardFlag
        // and clickType at their earlier values.
        if (lock.type != 0) return
        this.rewardFlag = rewardFlag
        this.clickType = clickType
        val spec = CommonUtils.buildRalveTraSpec(resType, ralveTra)
        spec.applyUnlockInfo(lock)
        CommonUtils.trackDetailPageUnlock(intent, spec)
        if (rewardFlag) {
            spec.putTypeExtras()
            CommonUtils.trackQuicksetPopupUnlock(intent, spec)
        } else {
            CommonUtils.trackDetailSubpageUnlock(intent, spec)
        }
    }
}
