/*
 * Holds the sticker preview state shared by the fragment and the download and save extensions: the
 * resource shown, the progress and percent LiveData, and the page name. It also builds the
 * tracking specs sent for the detail page and unlock popup events.
 */
package sticker.preview

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralerix.data.model.ResStickerItem
import com.bralerix.data.model.StickerSizeInfo
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.list.StickerResViewItem
import app.sticker3.BundleHelper

class StickerPreviewViewModel : ViewModel() {
    var resViewItem: StickerResViewItem? = null
    val resLiveData = MutableLiveData<ResStickerItem>()
    val progressLiveData = MutableLiveData<Int>()
    /**
     * progressData and percentData refer to the same objects as progressLiveData and
     * percentLiveData, so writes through either name reach the same observers.
     */
    val progressData: MutableLiveData<Int> = progressLiveData
    val percentLiveData = MutableLiveData<Int>()
    val percentData: MutableLiveData<Int> = percentLiveData

    val intent: Intent = Intent()
    var pageName: String = "customize_page_Sticker"
    val source = "popup"

    /**
     * Fills a TrackSpec from the given intent's page_name extra, left empty when absent, and from
     * the current resource, where a missing title or key becomes "0". Lock labels come from
     * tracking2, costCnt is set to 1 only for lock type 1, and page_type is added only when
     * isDetail is true.
     */
    fun buildTrackSpec(intent: Intent, isDetail: Boolean): TrackSpec {
        val trackSpec = TrackSpec()
        val pageName = intent.getStringExtra("page_name")
        trackSpec.pageName = pageName ?: ""
        trackSpec.type = "sticker"
        val title = resViewItem?.res?.title
        trackSpec.title = title ?: "0"
        val key = resViewItem?.res?.key
        trackSpec.key = key ?: "0"
        val lock = resViewItem?.res?.lock
        trackSpec.unlockList = tracking2.lockTypeLabel(lock)
        trackSpec.unlockType = tracking2.lockLabel(lock)
        if (lock?.type == 1) trackSpec.costCnt = 1
        trackSpec.target = "0"
        //detail page
        if (isDetail) trackSpec.putExtra("page_type", source)
        return trackSpec
    }

    fun trackDetailPage(intent: Intent?, action: String) {
        if (intent == null) return
        BundleHelper.trackEvent(
            "getContext(...)",
            buildTrackSpec(intent, true),
            "rs_detail_page",
            action
        )
    }

    fun trackUnlockPopup(intent: Intent?, action: String) {
        if (intent == null) return
        BundleHelper.trackEvent(
            "getContext(...)",
            buildTrackSpec(intent, false),
            "rs_unlock_popup",
            action
        )
    }

    companion object {
        val defaultSizeInfo = StickerSizeInfo(100, 100, 100)
    }
}
