/*
 * Turns view clicks and progress values into calls on a RalveTraUnlockFragment, with each handler
 * a function object that keeps its host. RalveTraClickHandler reports a tracking event only when
 * ralveTra, the activity intent and unlockType are all non-null, then shows the exit interstitial
 * and finishes the activity. The action handler forwards to onActionClick, and the progress
 * handler writes into the binding's progress bar.
 */
package ralvetra.unlock

import android.view.View
import ads.placement.SuperDetailExitInterstitial
import com.bralerix.plugin.track.TrackSpec
import config.BuildConfig
import tracking2.lockTypeLabel
import tracking2.reportEvent
import tracking2.setPageNameFromIntent
import tracking2.toBundle
import ui.binding2.FragmentRalvetraUnlockBinding

class RalveTraClickHandler(private val host: RalveTraUnlockFragment) :
    (View) -> Unit {

    override fun invoke(view: View) {
        // When host.activity is null, the whole click is skipped, including finish().
        host.activity?.run {
            val packViewModel = host.packViewModel
            val ralveTra = packViewModel.ralveTra
            val intent = this.intent
            if (ralveTra != null && intent != null) {
                val unlockTypeLabel = packViewModel.unlockType
                if (unlockTypeLabel != null) {
                    val trackSpec = TrackSpec()
                    trackSpec.putExtra("open_type", BuildConfig.KEY_NUM)
                    trackSpec.type = "supertheme"
                    trackSpec.putExtra("subtype", unlockTypeLabel)
                    trackSpec.title = ralveTra.title.orEmpty()
                    trackSpec.key = ralveTra.key.orEmpty()
                    trackSpec.unlockList = lockTypeLabel(ralveTra.lock)
                    trackSpec.putExtra("show_type", packViewModel.showType)
                    setPageNameFromIntent(intent, trackSpec)
                    reportEvent(1, "rs_finish_popup", "findmore", trackSpec.toBundle())
                }
            }
            // This runs even when no event was reported, so the interstitial is requested before
            // finish() closes the activity.
            SuperDetailExitInterstitial.EXIT_INTERSTITIAL.show(this)
            finish()
        }
    }
}

class RalveTraActionClickHandler(private val host: RalveTraUnlockFragment) :
    (View) -> Unit {

    override fun invoke(view: View) {
        host.onActionClick()
    }
}

class RalveTraProgressHandler(private val host: RalveTraUnlockFragment) :
    (Int) -> Unit {

    override fun invoke(progress: Int) {
        // Throws if binding is null or is not a FragmentRalvetraUnlockBinding.
        val binding = host.binding
        (binding!! as FragmentRalvetraUnlockBinding).progressLayout.progressBar.setProgress(progress)
    }
}
