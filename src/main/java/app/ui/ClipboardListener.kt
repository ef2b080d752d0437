package app.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ads.admob.AdMobAdHelper
import app.ads.rewarded.RewardedAdapter
import app.callback3.ResultCallback
import app.sticker3.StickerGroupView
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * A listener bound to [owner]; [kind] says which job it does. 25 only carries the clipboard panel
 * for ClipHistoryManager, 26 reports a rewarded ad's paid event, 20 re-checks the tried-out keyboard
 * when the activity started for a result returns, 27 previews a sticker of the group pane.
 */
class ClipboardListener(@JvmField val owner: Any, private val kind: Int) :
    OnPaidEventListener, ActivityResultCallback<ActivityResult>, ResultCallback {

    /** 27: a sticker of the group pane is long-pressed; [message] is its image URL. */
    override fun onResult(resultCode: Int, message: String?) {
        if (kind == 27) (owner as StickerGroupView).showPreview(message)
    }

    /** delegateOid takes precedence over oid, as on the app-open revenue path. */
    override fun onPaidEvent(adValue: AdValue) {
        if (kind != 26) return
        val adapter = owner as RewardedAdapter
        val ad = adapter.ad3
        AdMobAdHelper.notifyAdValue(
            adapter.delegateOid ?: adapter.oid,
            adValue,
            1,
            ad.adUnitId,
            ad.responseInfo.mediationAdapterClassName
        )
    }

    override fun onActivityResult(result: ActivityResult) {
        if (kind == 20) {
            (owner as TryoutKeyboardActivity).checkKeyboardInstalled()
        }
    }
}
