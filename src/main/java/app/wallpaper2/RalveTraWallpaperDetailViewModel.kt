/*
 * Backs a wallpaper detail screen: it turns the pack's lock and home contents into previewable
 * items, applies them to the device and stores the pack as unlocked. The screen sets packItem and
 * fills pack before calling the other methods; download and applyResource return early when
 * pack.isValid() is false. Results go out through LiveData: loading and no-content flags, the
 * resolved wallpaper list, an integer status shared by the apply and unlock-check paths, and
 * one-shot ConsumableEvent results. The two preview methods only store applyNow and clickType and
 * send tracking events built from packItem.
 */
package app.wallpaper2

import android.app.Application
import android.app.WallpaperManager
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kika.kikaguide.moduleBussiness.Lock
import com.kk.wallpaper.pack.WallpaperContent
import com.mbridge.msdk.dycreator.baseview.a_2
import com.bralerix.data.model.pack.RalveTraItem
import com.bralerix.data.model.pack.WallContent
import com.bralerix.data.model.pack.WallPackContent
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.utils.app.AppUtils
import app.ContextHolder
import app.ui.util.ConsumableEvent
import app.util5.CommonUtils.buildRalveTraSpec
import app.util5.CommonUtils.trackDetailPageApplyClick
import app.util5.CommonUtils.trackDetailPageUnlockClick
import app.util5.CommonUtils.trackDetailSubpageApplyClick
import app.util5.CommonUtils.trackDetailSubpageUnlockClick
import app.util5.CommonUtils.trackQuicksetPopupApplyClick
import app.util5.CommonUtils.trackQuicksetPopupUnlockClick
import tracking2.ResourceType
import tracking2.applyUnlockInfo
import wallpaper.data.RalveTraWallpaperLocalDataSource
import wallpaper.download.applyWallpaper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RalveTraWallpaperDetailViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Source of the tracking spec in both preview methods; when it is null they return before
     * tracking anything.
     */
    var packItem: RalveTraItem? = null
    var applyNow = false
    /**
     * clickType and showType go into a spec as click_type and show_type through addTrackParams,
     * which the preview methods call only when applyNow is true.
     */
    var clickType = ""
    var showType = "manual"

    // Observable
    val loadingData: LiveData<Boolean>
        get() = _loading

    val noContentData: LiveData<Boolean>
        get() = _noContent

    val wallpapersData: LiveData<List<WallpaperContent>>
        get() = _wallpapers

    val statusData: LiveData<Int>
        get() = _status

    /** The same status, for the handlers that also set it. */
    val status: MutableLiveData<Int>
        get() = _status

    val resultData: LiveData<ConsumableEvent<Int>>
        get() = _result

    val unlockState = MutableLiveData<ConsumableEvent<Boolean>>()

    val applyState = MutableLiveData<ConsumableEvent<Boolean>>()

    val sourceState = MutableLiveData<ConsumableEvent<Unit>>()

    // Observable, Private
    private val _loading = MutableLiveData<Boolean>()

    private val _noContent = MutableLiveData<Boolean>()

    private val _wallpapers =
        MutableLiveData<List<WallpaperContent>>()

    /**
     * Backs both statusData and the mutable status getter, so the screen and this class read and
     * write one value.
     */
    private val _status = MutableLiveData<Int>()

    private val _result = MutableLiveData<ConsumableEvent<Int>>()

    /**
     * Attached only to the applyResource coroutine: an exception thrown while applying or saving
     * sets the status to 3 instead of propagating.
     */
    private inner class CoroutineErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            _status.value = 3
        }
    }

    private val exceptionHandler = CoroutineErrorHandler()

    val pack = WallPackContent()

    val resourceType: ResourceType
        get() = ResourceType.WALLPAPER

    // A missing image url or a failed download still yields a content without a file uri
    private suspend fun resolveWallpaper(content: WallContent?): WallpaperContent? {
        if (content == null) return null
        val application = getApplication<Application>()
        val file = content.imageUrl?.let { AppUtils.runWithContext(it, application) }
        return WallpaperContent(
            imageUri = file?.let { Uri.fromFile(it) }
        )
    }

    fun addTrackParams(spec: TrackSpec) {
        spec.putExtra("click_type", clickType)
        spec.putExtra("show_type", showType)
    }

    fun download() {
        if (!pack.isValid()) return
        _loading.value = true
        viewModelScope.launch {
            // Both contents resolve concurrently; awaiting both before building the list keeps the
            // order fixed whichever finishes first.
            val homeAsync = async { resolveWallpaper(pack.wallContent) }
            val lockAsync = async { resolveWallpaper(pack.lockContent) }
            val homeContent = homeAsync.await()
            val lockContent = lockAsync.await()
            val contents = mutableListOf<WallpaperContent>()
            // The lock content goes first and is flagged isLockWallpaper, so a pack with both
            // yields [lock, home], and one with only a home content yields [home].
            lockContent?.apply {
                isLockWallpaper = true
                contents.add(lockContent)
            }
            homeContent?.apply { contents.add(homeContent) }
            _loading.value = false
            // Because resolveWallpaper returns null only for a null content, an empty list means
            // the pack has neither content, which raises noContent instead.
            if (contents.isNotEmpty()) _wallpapers.value = contents
            else _noContent.value = true
        }
    }

    /**
     * locked
     */
    fun launchLockedPreview(intent: Intent?, applyNow: Boolean, clickType: String) {
        val item = packItem ?: return
        intent ?: return
        this.applyNow = applyNow
        this.clickType = clickType
        val spec = buildRalveTraSpec(resourceType, item)
        // An item with no lock falls back to Lock.VIDEO for the unlock info.
        spec.applyUnlockInfo(item.lock ?: Lock.VIDEO)
        // The detail-page event is sent on each call; the second event is either the quickset
        // popup one, carrying the extra params, or the subpage one.
        trackDetailPageApplyClick(intent, spec)
        if (applyNow) {
            addTrackParams(spec)
            trackQuicksetPopupApplyClick(intent, spec)
        } else {
            trackDetailSubpageApplyClick(intent, spec)
        }
    }

    /**
     * unlocked
     */
    fun launchPreview(intent: Intent?, applyNow: Boolean, clickType: String) {
        val item = packItem ?: return
        intent ?: return
        this.applyNow = applyNow
        this.clickType = clickType
        val spec = buildRalveTraSpec(resourceType, item)
        // Same two-event pattern as launchLockedPreview, but with the unlock-click events and no
        // unlock info on the spec.
        trackDetailPageUnlockClick(intent, spec)
        if (applyNow) {
            addTrackParams(spec)
            trackQuicksetPopupUnlockClick(intent, spec)
        } else {
            trackDetailSubpageUnlockClick(intent, spec)
        }
    }

    /**
     * Applies the lock screen content first (or else the home screen content),
     * then stores the pack as unlocked.
     */
    fun applyResource() {
        if (!pack.isValid()) return
        // Status 8 acts as a busy guard: a second call while the status is still 8 returns without
        // applying again.
        if (_status.value != 8) {
            _status.value = 8
        } else return
        val lock = pack.lockContent
        val home = pack.wallContent
        viewModelScope.launch(exceptionHandler) {
            when {
                // Only one branch runs; when the lock content is applied, setSolidWallpaper goes
                // on to the home content by itself.
                lock != null -> applyContent(lock, WallpaperManager.FLAG_LOCK)
                home != null -> applyContent(home, WallpaperManager.FLAG_SYSTEM)
                else -> {
                    // With neither content the status becomes 3, and the pack is still saved
                    // below.
                    _status.value = 3
                }
            }
            //apply done
            withContext(Dispatchers.IO) {
                RalveTraWallpaperLocalDataSource.saveUnlockedWallContent(pack)
            }
        }
    }

    private suspend fun applyContent(content: WallContent, scene: Int?) {
        // A content without imageUrl ends here without posting any status or result.
        val imageUrl = content.imageUrl ?: return
        setSolidWallpaper(imageUrl, scene)
    }

    /**
     * Downloads the image and applies it to the given screen; after the lock
     * screen it goes on with the home screen content.
     */
    private suspend fun setSolidWallpaper(
        url: String,
        scene: Int?
    ) {
        // A null return from runWithContext skips applyWallpaper, but the status and result below
        // are still posted.
        withContext(Dispatchers.IO) {
            AppUtils.runWithContext(url, ContextHolder.getInstance().context)?.let {
                applyWallpaper(ContextHolder.getInstance().context, it, scene)
            }
        }
        // Any scene other than FLAG_LOCK ends the chain: 9 and _status go to a_2.postIntValue and
        // the result carries the scene, or 0 when it is null. Example: lock then home ends with a
        // result of FLAG_SYSTEM.
        if (scene == null || scene != WallpaperManager.FLAG_LOCK) {
            a_2.postIntValue(9, _status)
            _result.value = ConsumableEvent(scene ?: 0)
        } else {
            // After the lock screen the home content is applied with FLAG_SYSTEM; without a home
            // content the chain ends here with a result of FLAG_LOCK.
            applyContent(pack.wallContent ?: run {
                a_2.postIntValue(9, _status)
                _result.value = ConsumableEvent(scene)
                return
            }, WallpaperManager.FLAG_SYSTEM)
        }
    }

    fun checkIfUnlocked() {
        viewModelScope.launch {
            val contents = RalveTraWallpaperLocalDataSource.loadUnlockedWallContents()
            // Equality between pack and the stored contents decides whether 3 or 1 is posted to
            // the status.
            if (contents.contains(pack))
                a_2.postIntValue(3, _status)
            else a_2.postIntValue(1, _status)
        }
    }

    fun unlock() {
        // Stores the pack as unlocked without applying anything or changing the status.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                RalveTraWallpaperLocalDataSource.saveUnlockedWallContent(pack)
            }
        }
    }
}
