// Stand-in for AppLovin's mediation adapter for Google's ads (com.applovin.mediation.adapters.GoogleMediationAdapter),
// an ad service that is not rebuilt here: log writes the adapter's messages to the device log.
package com.applovin.mediation.adapters

import android.util.Log

open class GoogleMediationAdapter {
    fun log(message: String) {
        Log.d("GoogleMediationAdapter", message)
    }
}
