/*
 * Drives the detail screen through LiveData that the activity observes. fetchDetail resets the
 * fields, loads the online detail and the stored unlock record in parallel, merges them and
 * derives the state code. startDownload steps progress with state 2, saves the unlock, then sets
 * state 3 and posts two EventBus messages. buildTrackSpec reads the current item, pageName and
 * pageType, so each tracking call reports whichever item is loaded at that moment.
 */
package britenix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.remote.BritenixRepository
import app.event.EventMessage
import app.sticker3.BundleHelper
import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.britenix.list.BritenixViewItem
import britenix.db.GetUnlockedBritenixCoroutine
import britenix.db.SaveUnlockedBritenixCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import subscribe.Subscribe
import tracking2.lockLabel
import tracking2.lockTypeLabel

/**
 * Britenix 详情页 ViewModel
 * 管理页面状态：loading, error, data, unlock, download
 */
class BritenixDetailViewModel : ViewModel() {

    private val itemLiveData = MutableLiveData<BritenixViewItem?>()
    val item: MutableLiveData<BritenixViewItem?> = itemLiveData

    private val loadingLiveData = MutableLiveData<Boolean>()
    val loading: MutableLiveData<Boolean> = loadingLiveData

    private val errorLiveData = MutableLiveData<Boolean>()
    val error: MutableLiveData<Boolean> = errorLiveData

    private val stateLiveData = MutableLiveData<Int>()
    val state: MutableLiveData<Int> = stateLiveData

    private val unlockTypeLiveData = MutableLiveData<Int>()
    val unlockType: MutableLiveData<Int> = unlockTypeLiveData

    private val progressLiveData = MutableLiveData<Int>()
    val progress: MutableLiveData<Int> = progressLiveData

    private val submittingLiveData = MutableLiveData<Boolean>()
    val submitting: MutableLiveData<Boolean> = submittingLiveData

    /** Set when the page is closed from it (BritenixClickListener); the activity then finishes. */
    val closed = MutableLiveData<Boolean>()

    fun close() {
        closed.value = true
    }

    // 页面类型（用于埋点）
    var pageType: String = ""

    // 页面名称（用于埋点）
    var pageName: String = "customize_page_talletor"

    /**
     * 构建基础埋点参数
     */
    fun buildTrackSpec(): TrackSpec {
        val currentItem = itemLiveData.value
        val lock = currentItem?.lock
        return TrackSpec().apply {
            this.pageName = this@BritenixDetailViewModel.pageName
            this.type = "talletor"
            this.title = currentItem?.title ?: "0"
            this.key = currentItem?.key ?: "0"
            this.unlockList = lockTypeLabel(lock)
            this.unlockType = lockLabel(lock)
            // Only a lock of type 1 reports a cost count, fixed at 1; other or missing locks leave
            // costCnt unset.
            if (lock?.type == 1) {
                this.costCnt = 1
            }
            this.target = "0"
            putExtra("page_type", pageType)
        }
    }

    /**
     * 拉取详情数据（协程并发）
     * - 拉取 detail → 为 null 时展示 error 页面
     * - 本地拉取 unlock profile（可能为 null） → 与 detail 合并
     * - 两者 await 后合并结果，统一更新 LiveData
     */
    fun fetchDetail(type: Int, resKey: String?) {
        // Reset state
        itemLiveData.value = null
        // The null item and state 0 are published before the key check, so observers drop the
        // previous item even when no key is given.
        stateLiveData.value = 0
        loadingLiveData.value = true
        errorLiveData.value = false

        if (resKey == null) {
            return
        }

        // viewModelScope runs on the main dispatcher, which lets this block set LiveData values
        // directly; only the profile read is switched to IO here.
        viewModelScope.launch {
            // 并发拉取 detail 与 unlock profile
            val detailDeferred = async {
                BritenixRepository.getOnlineBritenixDetail(resKey)
            }
            val profileDeferred = async {
                withContext(Dispatchers.IO, GetUnlockedBritenixCoroutine(resKey))
            }

            val detail = detailDeferred.await()
            val profile = profileDeferred.await()

            loadingLiveData.value = false

            if (detail == null) {
                errorLiveData.value = true
            } else {
                // A stored profile overrides the unlocked flag of the fresh detail; without one
                // the online value is kept.
                if (profile != null) {
                    detail.unlocked = profile.unlocked
                }
                itemLiveData.value = detail
                // The item is set first because computeUnlockState reads itemLiveData.value
                // instead of taking detail as an argument.
                com.mbridge.msdk.dycreator.baseview.a_2.postIntValue(computeUnlockState(), stateLiveData)
            }

            // 页面展示埋点
            trackDetailPage("show")
        }
    }

    /**
     * 刷新 unlockType
     */
    fun refreshUnlockType() {
        // Falls back to Lock.DEFAULT when no item or lock is loaded, so every call posts a type.
        val lock = itemLiveData.value?.lock ?: Lock.DEFAULT
        unlockTypeLiveData.value = lock.type
    }

    /**
     * 推导当前 state
     */
    fun computeUnlockState(): Int {
        // Order matters: an unlocked item gives 3 even for pro users; otherwise pro gives 4, a
        // type 1 lock gives 1, and anything else gives 4. E.g. unlocked false, isPro false, lock
        // type 1 gives 1.
        val item = itemLiveData.value
        return when {
            item?.unlocked == true -> 3
            Subscribe.isPro -> 4
            item?.lock?.type == 1 -> 1
            else -> 4
        }
    }

    /**
     * 详情页埋点 — rs_detail_page
     */
    fun trackDetailPage(action: String) {
        BundleHelper.trackEvent(
            "getContext(...)",
            buildTrackSpec(),
            "rs_detail_page",
            action,
        )
    }

    /**
     * 解锁弹窗埋点 — rs_unlock_popup
     */
    fun trackUnlockPopup(action: String) {
        BundleHelper.trackEvent(
            "getContext(...)",
            buildTrackSpec(),
            "rs_unlock_popup",
            action,
        )
    }

    /**
     * 详情点击 -> 解锁 埋点 — rs_detail_page(unlock)
     */
    fun trackDetailUnlock() {
        trackDetailPage("unlock")
    }

    /**
     * 开始解锁下载
     */
    fun startDownload() {
        trackDetailUnlock()

        viewModelScope.launch {
            // 21 steps (0, 5, …, 100), each followed by a random 50–100 ms delay, take about 1.05
            // to 2.1 s before the unlock is saved.
            stateLiveData.value = 2
            // 模拟进度更新 (每 5% 调用一次)
            for (progressValue in 0..100 step 5) {
                progressLiveData.value = progressValue
                delay((50..100).random().toLong())
            }

            // If the item was cleared meanwhile, for example by a new fetchDetail, the coroutine
            // stops with nothing saved.
            val currentItem = itemLiveData.value ?: return@launch
            val profile = currentItem.profile
            profile.unlocked = true
            // 解锁后同步更新 item
            currentItem.unlocked = true

            val kbGroup = currentItem.kbGroup
            withContext(Dispatchers.IO, SaveUnlockedBritenixCoroutine(profile, kbGroup))

            stateLiveData.value = 3

            EventBus.getDefault().post(EventMessage(48, currentItem))
            val categoryName = currentItem.britenixType
            EventBus.getDefault().post(EventMessage(49, categoryName))
        }
    }
}
