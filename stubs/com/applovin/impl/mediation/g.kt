// Stand-in for the AppLovin SDK's mediation adapter wrapper (com.applovin.impl.mediation.g), which no
// served package holds: no network adapter is rebuilt here, so the wrapper keeps the last request it
// was asked to load, and shows a plain placeholder where its ad goes.
package com.applovin.impl.mediation

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters

class g {
    @JvmField
    var lastParameters: MaxAdapterResponseParameters? = null

    companion object {
        @JvmStatic
        fun r(wrapper: g, parameters: MaxAdapterResponseParameters, activity: Activity) {
            wrapper.lastParameters = parameters
        }

        /** Loads another format's request the same way: the wrapper keeps it. */
        @JvmStatic
        fun m(wrapper: g, parameters: MaxAdapterResponseParameters, activity: Activity) {
            wrapper.lastParameters = parameters
        }

        /** Shows the loaded ad in [container]: with no network adapter here, a plain "Ad" placeholder. */
        @JvmStatic
        fun B(wrapper: g, container: ViewGroup, lifecycle: Lifecycle, activity: Activity) {
            val placeholder = TextView(activity)
            placeholder.text = "Ad"
            container.addView(placeholder)
        }

        /** Names the wrapper in log lines: the ad unit of the last request it was asked to load. */
        @JvmStatic
        fun d(wrapper: g): String = "adapter[" + (wrapper.lastParameters?.adUnitId ?: "") + "]"
    }
}
