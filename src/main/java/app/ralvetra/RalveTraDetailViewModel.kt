/*
 * Holds the state of a pack detail screen. It downloads the pack's wallpaper, lock screen and
 * keyboard preview images in parallel, tracks which resource types are unlocked and applied, and
 * publishes results through LiveData, mostly as one-shot ConsumableEvent values. unlockStates
 * feeds resolveUnlockType, which unlock(), applyPack() and showUnlockPopup() all consult, while
 * applyStates feeds markApplied's progress. selectedType backs shownResType and unlockType, so
 * setting any one of them changes all three. ralveTra must be set before download() or
 * showUnlockPopup(), which otherwise return without effect.
 */
package app.ralvetra

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.util.ConsumableEvent
import com.bralerix.data.model.pack.RalveTraApplyState
import com.bralerix.data.model.pack.RalveTraItem
import com.bralerix.data.model.pack.RalveTraUnlockState
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.utils.app.AppUtils
import config.BuildConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import tracking2.ResourceType
import tracking2.lockTypeLabel
import tracking2.reportEvent
import tracking2.setPageNameFromIntent
import tracking2.toBundle
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class RalveTraDetailViewModel : ViewModel() {
    val TAG = "RalveTraDetailViewModel"

    /** The type the unlock panel was shown for (shownResType): its row is the selected one, and Unlock prefers it. */
    var unlockType: String?
        get() = shownResType
        set(value) {
            // Writes through shownResType, so null is stored as "0" in selectedType.
            shownResType = value
        }
    /**
     * Guards against overlapping downloads: download returns early while this is true, and both
     * the success path and errorHandler reset it to false.
     */
    val downloadingState = MutableLiveData<Boolean>()
    val downloadingStateData: LiveData<Boolean> = downloadingState
    var ralveTra: RalveTraItem? = null
    val downloadDone = MutableLiveData<ConsumableEvent<Unit>>()
    val downloadDoneData: LiveData<ConsumableEvent<Unit>> = downloadDone
    val resType = MutableLiveData<ConsumableEvent<ResourceType>>()
    val resTypeData: LiveData<ConsumableEvent<ResourceType>> = resType
    val selectedResType = MutableLiveData<ResourceType>()
    val selectedResTypeData: LiveData<ResourceType> = selectedResType
    val downloadFailed = MutableLiveData<ConsumableEvent<Unit>>()
    val downloadFailedData: LiveData<ConsumableEvent<Unit>> = downloadFailed
    val unlocked = MutableLiveData<Boolean>()
    val unlockedData: LiveData<Boolean> = unlocked
    val allApplied = MutableLiveData<ConsumableEvent<Boolean>>()
    val allAppliedData: LiveData<ConsumableEvent<Boolean>> = allApplied
    val progress = MutableLiveData<Int>()
    val progressData: LiveData<Int> = progress
    /**
     * Read by resolveUnlockType and updated by markTypeUnlocked; when no entry is still locked,
     * resolveUnlockType returns null, which the class treats as everything unlocked.
     */
    val unlockStates = ArrayList<RalveTraUnlockState>()
    /**
     * markApplied derives progress from the share of these entries that have isApplied set.
     */
    val applyStates = ArrayList<RalveTraApplyState>()
    val bgColor = MutableLiveData<Int>()
    val bgColorData: LiveData<Int> = bgColor
    var pendingApply = false
    var pendingUnlock = false
    var firstLoad = true
    /** True while an unlock reward is being requested. */
    var isLoading = false
    /** Type of the page the pager shows ("keyboard", "wallpaper", "cool_font", or "0" before the pack loaded). */
    var selectedType: String = "0"
    /** The same type, under the name the unlock preview reads and moves the pager by; null before the pack loaded. */
    var shownResType: String?
        get() = selectedType.takeIf { it != "0" }
        set(value) {
            // Null is stored as "0", which the getter reads back as null, so "0" cannot be kept as
            // a real type.
            selectedType = value ?: "0"
        }
    /** True while the pager is moved by the preview rather than by the user. */
    var isAutoSwitch = false

    fun download(context: Context) {
        val ralveTra = ralveTra ?: return
        if (downloadingState.value == true) {
            return
        }
        downloadingState.value = true
        // The async jobs are children of this launch, so if one throws, its siblings are cancelled
        // and errorHandler reports the failure instead of downloadDone.
        viewModelScope.launch(errorHandler) {
            val jobs = arrayListOf<Deferred<Any?>>()
            //壁纸
            jobs += async {
                // Missing content or a missing URL makes the job finish with null, so the awaits
                // below still complete.
                val wallContent = ralveTra.wallContent ?: return@async null
                val imageUrl = wallContent.imageUrl ?: return@async null
                AppUtils.runWithContext(imageUrl, context)
            }
            //锁屏
            jobs += async {
                val lockContent = ralveTra.lockContent ?: return@async null
                val imageUrl = lockContent.imageUrl ?: return@async null
                AppUtils.runWithContext(imageUrl, context)
            }
            //键盘
            ralveTra.themeContent?.detailPreviewUrl()?.let {
                jobs += async {
                    AppUtils.runWithContext(it, context)
                }
            }
            //等待所有操作完成
            jobs.forEach { it.await() }
            // Reached only after every job has finished without an exception.
            downloadingState.value = false
            downloadDone.value = ConsumableEvent(Unit)
        }
    }

    fun resolveUnlockType(): String? {
        // Prefers a still-locked entry matching unlockType. For example, with unlockType
        // "wallpaper" and wallpaper locked, it returns "wallpaper". If wallpaper is already
        // unlocked but keyboard is locked, the fallback returns the first locked entry,
        // "keyboard". It returns null when no entry is locked.
        val type = unlockStates.find { !it.isUnlock && it.type == unlockType }?.type
        return type ?: unlockStates.find { !it.isUnlock }?.type
    }

    fun isUnlocked(): Boolean {
        return unlocked.value == true
    }

    fun markTypeUnlocked(type: String) {
        if (BuildConfig.DEBUG) Log.d(TAG, "markUnlockState() -> type=$type")
        // An unknown type changes nothing, and only the first matching entry is marked.
        unlockStates.find { it.type == type }?.isUnlock = true
    }

    private val errorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Clears the busy flag so a later download() call can start again.
            downloadingState.value = false
            downloadFailed.value = ConsumableEvent(Unit)
        }
    }

    /** The type chosen by the tabs, else the type the pager opened on. */
    fun selectedResType(): String? = selectedResType.value?.value ?: selectedType

    fun selectResType(resType: ResourceType) {
        // selectedResType keeps the latest choice for observers that subscribe later, while
        // resType delivers it once as a consumable event.
        selectedResType.value = resType
        this.resType.value = ConsumableEvent(resType)
    }

    /**
     * Starts unlocking the type resolveUnlockType() picks, through selectResType's event;
     * nothing happens once every type is unlocked.
     */
    fun unlock() {
        val type = resolveUnlockType() ?: return
        // Maps the string type back to its ResourceType by value; a string with no match does
        // nothing.
        ResourceType.values().find { it.value == type }?.let { selectResType(it) }
    }

    /** Sent by [applyPack]: the unlock panel then applies each of the pack's resources. */
    val applyRequest = MutableLiveData<ConsumableEvent<Unit>>()

    /** Applies the whole pack once every type is unlocked; nothing happens before that. */
    fun applyPack() {
        // Any still-locked type blocks the request.
        if (resolveUnlockType() != null) return
        applyRequest.value = ConsumableEvent(Unit)
    }

    //调用来源展示区分
    var showType: String = "manual"

    fun showUnlockPopup(intent: Intent?) {
        val pack = ralveTra ?: return
        if (intent == null) return
        // Computed before the unlockType guard. Null means every type is unlocked, which selects
        // the finish popup event over the quick-set one.
        val resolveUnlockType = resolveUnlockType()
        // No event is reported when no type is shown.
        val unlockType = unlockType ?: return
        val trackSpec = TrackSpec()
        trackSpec.putExtra("open_type", BuildConfig.OPEN_TYPE)
        trackSpec.type = "supertheme"
        trackSpec.putExtra("subtype", unlockType)
        trackSpec.title = pack.title ?: ""
        trackSpec.key = pack.key ?: ""
        trackSpec.unlockList = lockTypeLabel(pack.lock)
        trackSpec.putExtra("show_type", showType)
        if (resolveUnlockType == null) {
            setPageNameFromIntent(intent, trackSpec)
            reportEvent(1, "rs_finish_popup", "show", trackSpec.toBundle())
            return
        }
        setPageNameFromIntent(intent, trackSpec)
        reportEvent(
            1,
            "rs_quickset_popup",
            "show",
            trackSpec.toBundle()
        )
    }

    fun markApplied(resType: ResourceType) {
        // A type with no entry leaves the states unchanged, but progress is still recomputed
        // below.
        applyStates.find { it.type == resType.value }?.isApplied = true
        val appliedCount = applyStates.count { it.isApplied }
        val applyCount = applyStates.size
        // An empty applyStates gives 0 == 0 and counts as all applied, so the division below never
        // sees zero.
        if (applyCount == appliedCount) {
            progress.value = 100
            unlocked.value = false
            allApplied.value = ConsumableEvent(true)
        } else {
            // Integer division rounds down: 2 of 3 applied gives 66.
            progress.value = appliedCount * 100 / applyCount
            unlocked.value = true
        }
    }
}
