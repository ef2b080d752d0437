/*
 * Holds the sticker shown on the detail screen and exposes its item, unlock state and popup state
 * as read-only LiveData. Each is backed by a mutable field that the package's extension functions
 * write. The tracking methods build a TrackSpec from the intent's page name and the current
 * stickerRes, so they report "0" title and key until stickerRes is set. The detail-page event adds
 * page_type; the unlock-popup event does not.
 */
package app.detail

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sticker3.BundleHelper
import com.bralerix.data.model.ResStickerItem
import com.bralerix.data.model.StickerSizeInfo
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.list.StickerResViewItem
import tracking2.lockLabel
import tracking2.lockTypeLabel

class StickerDetailViewModel : ViewModel() {

    companion object {
        /**
         * Fallback size that saveSticker uses when the sticker has no configs to measure.
         */
        val DEFAULT_SIZE = StickerSizeInfo(100, 100, 100L)
    }

    var stickerRes: StickerResViewItem? = null

    val resItem = MutableLiveData<ResStickerItem>()
    val pageType = "fullscreen"
    val resItemData: LiveData<ResStickerItem> = resItem

    val unlockState = MutableLiveData<Int>()
    val unlockStateData: LiveData<Int> = unlockState

    val popupState = MutableLiveData<Int>()
    val popupStateData: LiveData<Int> = popupState

    // region track
    fun buildTrackSpec(intent: Intent, appendPageType: Boolean): TrackSpec {
        val trackSpec = TrackSpec()
        // A missing page name becomes an empty string rather than null.
        trackSpec.pageName = intent.getStringExtra("page_name") ?: ""
        trackSpec.type = "sticker"
        trackSpec.title = stickerRes?.res?.title ?: "0"
        trackSpec.key = stickerRes?.res?.key ?: "0"
        trackSpec.unlockList = lockTypeLabel(stickerRes?.res?.lock)
        trackSpec.unlockType = lockLabel(stickerRes?.res?.lock)
        // costCnt is set only for lock type 1; for other locks it keeps TrackSpec's default.
        if (stickerRes?.res?.lock?.type == 1) {
            trackSpec.costCnt = 1
        }
        trackSpec.target = "0"
        if (appendPageType) {
            trackSpec.putExtra("page_type", pageType)
        }
        return trackSpec
    }

    fun trackDetailPage(intent: Intent?, action: String) {
        // With no intent there is no page name to report, so no event is sent.
        intent ?: return
        BundleHelper.trackEvent(
            "getContext(...)",
            buildTrackSpec(intent, true),
            "rs_detail_page",
            action
        )
    }

    fun trackUnlockPopup(intent: Intent?, action: String) {
        intent ?: return
        BundleHelper.trackEvent(
            "getContext(...)",
            buildTrackSpec(intent, false),
            "rs_unlock_popup",
            action
        )
    }
    // endregion track
}
