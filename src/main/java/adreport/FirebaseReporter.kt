/*
 * Sends named analytics events with a parameter bundle to a FirebaseAnalytics instance, logging
 * each one first in debug builds.
 */
package adreport

import android.os.Bundle
import android.util.Log
import appconfig.BuildConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.bralerix.plugin.manager.App

object FirebaseReporter {
    @JvmField
    val firebaseAnalytics: FirebaseAnalytics

    init {
        // App.context must be set before this object is first accessed, or the !! throws.
        firebaseAnalytics = FirebaseAnalytics.getInstance(App.context!!)
    }

    @JvmStatic
    fun logEvent(bundle: Bundle, eventName: String) {
        if (BuildConfig.debug) {
            Log.d("FirebaseReporter", "$eventName  $bundle")
        }
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    @JvmStatic
    fun logPrefixedEvent(bundle: Bundle, prefix: String, eventName: String) {
        if (BuildConfig.debug) {
            Log.d("FirebaseReporter", "$prefix $eventName $bundle")
        }
        // Example: prefix ad and event click are logged as ad_click.
        firebaseAnalytics.logEvent("${prefix}_$eventName", bundle)
    }
}
