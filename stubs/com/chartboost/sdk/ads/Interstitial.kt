// Stand-in for the Chartboost SDK's interstitial ad (the ad service is not rebuilt here): it
// "loads" at once and, when shown, shows a plain placeholder page, reporting both to its callback.
package com.chartboost.sdk.ads

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.impl.w6_2

class Interstitial(val location: String, val callback: InterstitialCallback) {

    private val handler = Handler(Looper.getMainLooper())
    var isCached: Boolean = false
        private set

    fun cache() {
        handler.post {
            isCached = true
            w6_2.a(callback, this)
        }
    }

    fun show(context: Context) {
        if (!isCached) return
        isCached = false
        AlertDialog.Builder(context)
            .setTitle("Ad")
            .setMessage("Placeholder ad: $location")
            .setPositiveButton(android.R.string.ok, null)
            .show()
        handler.post { w6_2.c(callback, this) }
    }
}
