// Stand-in for the AppLovin SDK's mediation adapter wrapper (com.applovin.impl.mediation.g), which no
// served package holds: no network adapter is rebuilt here, so the wrapper keeps the last request it
// was asked to load.
package com.applovin.impl.mediation

import android.app.Activity
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters

class g {
    @JvmField
    var lastParameters: MaxAdapterResponseParameters? = null

    companion object {
        @JvmStatic
        fun r(wrapper: g, parameters: MaxAdapterResponseParameters, activity: Activity) {
            wrapper.lastParameters = parameters
        }

        /** Names the wrapper in log lines: the ad unit of the last request it was asked to load. */
        @JvmStatic
        fun d(wrapper: g): String = "adapter[" + (wrapper.lastParameters?.adUnitId ?: "") + "]"
    }
}
