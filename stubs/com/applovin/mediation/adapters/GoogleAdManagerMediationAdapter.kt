// Stand-in for AppLovin's mediation adapter for Google Ad Manager
// (com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter), an ad service that is not rebuilt
// here: log writes the adapter's messages to the device log.
package com.applovin.mediation.adapters

import android.util.Log

open class GoogleAdManagerMediationAdapter {
    fun log(message: String) {
        Log.d("GoogleAdManagerMediationAdapter", message)
    }
}
