package androidx.profileinstaller

import com.applovin.impl.sdk.utils.m_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import peltelix.BritenixCallback
import peltelix.BritenixListFragment
import tracking.event.FeedNaEvent

/**
 * Runnable shared by several posted tasks; [a] selects which task runs.
 */
class b(val b: Int, val c: Any, val d: Any?, val a: Int) : Runnable {

    /**
     * This constructor fixes a at 0, so run() hands the code and params to the diagnostics callback.
     */
    constructor(diagnostics: ProfileInstaller.DiagnosticsCallback, code: Int, params: Any?) : this(
        b = code,
        c = diagnostics,
        d = params,
        a = 0,
    )

    override fun run() {
        // Every code other than 0 and 1 falls through to the fragment branch.
        when (a) {
            0 -> (c as ProfileInstaller.DiagnosticsCallback).onResultReceived(b, d)

            1 -> {
                val ad = d as AppLovinAd?
                m_2.t(c as AppLovinAdRewardListener, ad, b)
            }

            else -> {
                val fragment = c as BritenixListFragment
                val activity = fragment.activity
                // A finishing or destroyed activity ends the task without loading, so
                // requireActivity() below only runs while an activity is attached.
                if (activity == null || activity.isFinishing) {
                    return
                }
                val activity2 = fragment.activity
                if (activity2 == null || activity2.isDestroyed) {
                    return
                }
                fragment.requireActivity().let { fragmentActivity ->
                    val callback = BritenixCallback(fragment, b)
                    (d as FeedNaEvent).load(fragmentActivity, callback)
                }
            }
        }
    }

}
