/*
 * Runs one of two exit actions for the detail screen, chosen by kind at construction, with the
 * argument passed as Any?. Kind 0 takes a back-press callback, plays the detail exit transition
 * and finishes. Any other kind expects Unit and moves on to the tryout keyboard. It broadcasts a
 * close action, finishes, launches the tryout activity with a tracking spec and reports an apply
 * event.
 */
package zallerio.ui.handlers

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads.placement.ExitEnterTransitionKeys
import app.util.AppUtils
import com.bralerix.zallerio.ZalleRioDetailActivity
import com.bralerix.zallerio.model.lock
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import tracking2.applyUnlockInfo
import tracking2.reportEvent
import tracking2.setPageNameFromIntent
import tracking2.toBundle

class ZalleRioDetailBackHandler(
    val activity: ZalleRioDetailActivity,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 must be given an OnBackPressedCallback, or the cast throws.
                p1 as OnBackPressedCallback
                val defaultIndex = ZalleRioDetailActivity.defaultIndex
                ExitEnterTransitionKeys.DETAIL_EXIT.show(activity)
                activity.finish()
            }

            else -> {
                // Other kinds must be given Unit, or the cast throws.
                p1 as Unit
                val defaultIndex = ZalleRioDetailActivity.defaultIndex

                val applicationContext = activity.applicationContext
                val closeIntent = Intent("action_close_download_activity")
                // Any receiver registered for this action with the local broadcast manager is told
                // to close.
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(closeIntent)
                activity.finish()
                val tryoutSpec = activity.viewModel.buildTrackSpec(activity.intent)
                AppUtils.startActivitySafely(
                    activity,
                    TryoutKeyboardActivity.createIntent(activity, 10, activity.source, tryoutSpec),
                )
                val viewModel = activity.viewModel
                val intent = activity.intent
                // The apply event is reported only when the activity has an intent, with lock info
                // and the page name added to the spec.
                if (intent != null) {
                    val trackSpec = viewModel.buildTrackSpec(intent)
                    trackSpec.applyUnlockInfo(viewModel.resource.lock())
                    setPageNameFromIntent(intent, trackSpec)
                    reportEvent(1, "rs_detail_page", "apply", trackSpec.toBundle())
                }
            }
        }
        return
    }
}
