/*
 * Holds keyboard pack detail state as LiveData for the fragment and decides which action the pack
 * offers. Its public MutableLiveData fields are written both here and by the fragment and its
 * broadcast receiver. packItem and keyboardDetail must be set by the fragment's loadPackDetail
 * before the other methods do any work, since each one returns early on null. updateButtonState
 * maps theme, install, download and lock status to an integer state, while the three apply methods
 * only record tracking and flow flags.
 */
package com.bralerix.ui.themes.group.keyboard

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.data.model.common.ViewState
import com.bralerix.data.model.pack.KeyboardDetail
import com.bralerix.data.model.pack.RalveTraItem
import com.bralerix.manager.InstalledThemeTracker
import com.bralerix.manager.ThemeDownloadManager
import com.bralerix.plugin.track.TrackSpec
import download.DownloadManager
import subscribe.Subscribe2
import app.analytics2.ThemeManager
import tracking2.applyUnlockInfo
import tracking2.ResourceType
import app.util5.CommonUtils

class RalveTraKeyboardDetailViewModel : ViewModel() {
    val _detailState = MutableLiveData<ViewState<KeyboardDetail>>()
    val detailStateLive: LiveData<ViewState<KeyboardDetail>>
        get() = _detailState

    /**
     * Integer action state read by the fragment's onButtonStatusChange; set by updateButtonState,
     * startDownload and the fragment's receiver.
     */
    val _buttonState = MutableLiveData<Int>()
    val buttonStateLive : LiveData<Int>
        get() = _buttonState

    val _downloadProgress = MutableLiveData<Int>()
    val downloadProgressLive : LiveData<Int>
        get() = _downloadProgress

    val _previewState = MutableLiveData<ThemeApplyPreviewState>()
    val previewStateLive : LiveData<ThemeApplyPreviewState>
        get() = _previewState

    var packItem: RalveTraItem? = null
    var keyboardDetail: KeyboardDetail? = null
    val packType = ResourceType.KEYBOARD
    var clickType : String = ""
    var showType: String = "manual"
    var isRewardFlow: Boolean = false
    /**
     * Reads the current clickType and showType, so callers must assign clickType first, as the
     * apply methods do.
     */
    fun addTrackExtras(spec: TrackSpec) {
        spec.putExtra("click_type", clickType)
        spec.putExtra("show_type", showType)
    }

    data class ThemeApplyPreviewState(val packName: String, val source: String = "")


    /**
     * Applies the locally known theme for the pack's package and posts a preview state; if pkgName
     * is null or ThemeManager finds no such theme, nothing is posted and the fragment does not
     * recompute its button state.
     */
    fun uninstallPack() {
        keyboardDetail?.let {
            val pkgName = it.pkgName
            if (pkgName != null) {
                val theme = ThemeManager.BelteTra.INSTANCE.findTheme(pkgName)
                if (theme != null) {
                    ThemeManager.BelteTra.INSTANCE.applyTheme(theme)
                    _previewState.value = ThemeApplyPreviewState(pkgName)
                }
            }
        }
    }

    fun startDownload() {
        val url = keyboardDetail?.zipUrl
        val pkgName = keyboardDetail?.pkgName
        if (url == null || pkgName == null) {
            return
        }
        // Button state 4 is posted at once, without waiting for a download broadcast.
        ThemeDownloadManager.startDownload(keyboardDetail?.name.orEmpty(), url, pkgName)
        _buttonState.value = 4
    }

    /**
     * Tracking only: records the click with unlock info, a missing lock defaulting to Lock.VIDEO,
     * and stores isRewardFlow last.
     */
    fun applyPaidTheme(intent: Intent?, isRewardFlow: Boolean, clickType: String) {
        packItem?.let {
            intent?.let { intent ->
                this.clickType = clickType
                val spec = CommonUtils.buildRalveTraSpec(packType, it)
                spec.applyUnlockInfo(it.lock ?: Lock.VIDEO)
                CommonUtils.trackDetailPageApplyClick(intent, spec)
                if (isRewardFlow) {
                    addTrackExtras(spec)
                    CommonUtils.trackQuicksetPopupApplyClick(intent, spec)
                } else {
                    CommonUtils.trackDetailSubpageApplyClick(intent, spec)
                }

                this.isRewardFlow = isRewardFlow
            }
        }
    }
    fun applyFreeTheme(intent: Intent?, isRewardFlow: Boolean, clickType: String) {
        packItem?.let {
            intent?.let { intent ->
                this.isRewardFlow = isRewardFlow
                this.clickType  = clickType
                val spec = CommonUtils.buildRalveTraSpec(packType, it)
                CommonUtils.trackDetailPageUnlockClick(intent, spec)
                if (isRewardFlow) {
                    addTrackExtras(spec)
                    CommonUtils.trackQuicksetPopupUnlockClick(intent, spec)
                } else {
                    CommonUtils.trackDetailSubpageUnlockClick(intent, spec)
                }
            }
        }
    }

    fun applyLockedTheme(intent: Intent?, isRewardFlow: Boolean, clickType: String) {
        packItem?.let {
            val lock = it.lock ?: Lock.VIDEO
            // Proceeds only for lock type 0; a missing lock falls back to Lock.VIDEO, whose type
            // then decides.
            if (intent != null && lock?.type == 0) {
                this.isRewardFlow = isRewardFlow
                this.clickType = clickType
                val spec = CommonUtils.buildRalveTraSpec(packType, it)
                spec.applyUnlockInfo(lock)
                CommonUtils.trackDetailPageUnlock(intent, spec)
                if (isRewardFlow) {
                    addTrackExtras(spec)
                    CommonUtils.trackQuicksetPopupUnlock(intent, spec)
                } else {
                    CommonUtils.trackDetailSubpageUnlock(intent, spec)
                }
            }
        }
    }

    /**
     * Checks in priority order: current theme gives 9, installed gives 6, a pending download task
     * gives 4, then the lock decides. Example: not current, not installed, no task and a null
     * lock, so the type defaults to 1 and the state is 1, or 3 when Subscribe2.isLoaded.
     */
    fun updateButtonState(data: KeyboardDetail) {
        if (ThemeManager.BelteTra.INSTANCE.isCurrentTheme(data.pkgName)) {
            _buttonState.value = 9
            return
        }
        val installedPackages = InstalledThemeTracker.getInstance().installedPackages
        when {
            ThemeManager.BelteTra.INSTANCE.isThemeInstalled(data.pkgName)
                    || installedPackages.contains(data.pkgName) -> _buttonState.value = 6
            // Looks up the task by the stored keyboardDetail's zipUrl, not by the data argument's.
            DownloadManager.getInstance().findTask(keyboardDetail?.zipUrl) != null -> _buttonState.value = 4
            else -> when (data.lock?.type ?: 1) {
                0 -> _buttonState.value = 3
                else -> _buttonState.value = if (Subscribe2.isLoaded) {
                    3
                } else {
                    1
                }
            }
        }
    }
}
