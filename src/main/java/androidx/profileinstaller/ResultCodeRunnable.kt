/*
 * Carries an integer code, a target object and optional params into a task that runs later, with
 * kind choosing the task. Kind 0 reports the code and params to a diagnostics callback. Kind 1
 * passes a reward listener, an ad and the code to m_2.t. Any other kind loads a FeedNaEvent into
 * the target fragment's activity.
 */
package androidx.profileinstaller

import com.applovin.impl.sdk.utils.m_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import peltelix.BritenixCallback
import peltelix.BritenixListFragment
import tracking.event.FeedNaEvent

/**
 * Runnable shared by several posted tasks; [kind] selects which task runs.
 */
class ResultCodeRunnable(val code: Int, val target: Any, val params: Any?, val kind: Int) : Runnable {

    /**
     * This constructor fixes kind at 0, so run() hands the code and params to the diagnostics callback.
     */
    constructor(diagnostics: ProfileInstaller.DiagnosticsCallback, code: Int, params: Any?) : this(
        code = code,
        target = diagnostics,
        params = params,
        kind = 0,
    )

    override fun run() {
        when (kind) {
            0 -> (target as ProfileInstaller.DiagnosticsCallback).onResultReceived(code, params)

            1 -> {
                // params may be null here, so a null ad is passed on along with the listener and
                // code.
                val ad = params as AppLovinAd?
                m_2.t(target as AppLovinAdRewardListener, ad, code)
            }

            else -> {
                val fragment = target as BritenixListFragment
                val activity = fragment.activity
                // Returning early when the activity is missing, finishing or destroyed keeps the
                // load from starting against an activity that is going away, and requireActivity
                // below throws when no activity is attached.
                if (activity == null || activity.isFinishing) {
                    return
                }
                val activity2 = fragment.activity
                if (activity2 == null || activity2.isDestroyed) {
                    return
                }
                fragment.requireActivity().let { fragmentActivity ->
                    val callback = BritenixCallback(fragment, code)
                    (params as FeedNaEvent).load(fragmentActivity, callback)
                }
            }
        }
    }

}
