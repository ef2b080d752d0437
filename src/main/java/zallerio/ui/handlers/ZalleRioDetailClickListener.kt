/*
 * Handles clicks on the detail screen, with the action fixed by kind at construction. Kind 0
 * reports an enter_click event when the activity has an intent. It then opens keyboard setup when
 * PermissionChecker.check returns true; otherwise it focuses the focus view and runs the
 * activity's edit helper 200 ms later. Any other kind plays the detail exit transition and
 * finishes.
 */
package zallerio.ui.handlers

import android.content.Intent
import android.view.View
import app.ads.placement.ExitEnterTransitionKeys
import app.util3.launchSafely
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.zallerio.ZalleRioDetailActivity
import com.bralerix.zallerio.model.lock
import com.bralerix.manager.PermissionChecker
import setup.SetupAnalytics
import tracking2.applyUnlockInfo
import tracking2.reportEvent
import tracking2.setPageNameFromIntent
import tracking2.toBundle

class ZalleRioDetailClickListener(
    val activity: ZalleRioDetailActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val defaultIndex = ZalleRioDetailActivity.defaultIndex

                val viewModel = activity.viewModel
                val intent = activity.intent
                // The event is skipped without an intent, but the setup or focus step below still
                // runs.
                if (intent != null) {
                    val trackSpec = viewModel.buildTrackSpec(intent)
                    trackSpec.applyUnlockInfo(viewModel.resource.lock())
                    setPageNameFromIntent(intent, trackSpec)
                    reportEvent(1, "rs_detail_page", "enter_click", trackSpec.toBundle())
                }
                val focusView = activity.binding.focusView

                // On true, setup is launched through the activity's launcher, with the setup
                // analytics bundle stored under extra_bundle.
                if (PermissionChecker.check(activity)) {
                    val extras = SetupAnalytics.buildSetupBundle("coolfonts_page_" + "ownfont", "", "", "zallerio", "other")
                    val setupIntent = Intent(activity, SetupKeyboardActivity::class.java)
                    setupIntent.putExtra("extra_bundle", extras)
                    activity.launcher.launchSafely(setupIntent)
                } else {
                    focusView.requestFocus()
                    // Focus is requested at once; the edit helper is posted on the same view and
                    // runs after 200 ms.
                    activity.binding.focusView.postDelayed(activity.editHelper, 200L)
                }
            }

            else -> {
                val defaultIndex = ZalleRioDetailActivity.defaultIndex
                // The exit transition is shown before finish, as in the back handler.
                ExitEnterTransitionKeys.DETAIL_EXIT.show(activity)
                activity.finish()
            }
        }
        return
    }
}
