/*
 * Reports one AdMob ad value to three sinks in turn: a Firebase Ad_Impression_Revenue event, the
 * shared AdRevenueReporter, and the app-events logger held by AppEventsHolder. The first two sit
 * in separate try blocks, so if one fails its stack trace is printed and the next still runs. The
 * app-events part is not guarded and is skipped entirely when no logger is held.
 */
package ad.manager

import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.google.android.gms.ads.AdValue
import app.analytics3.AppEventsHolder
import adreport.AdRevenueReporter
import adreport.FirebaseReporter

class AdMobRevenueReporter : Function5<String, AdValue, Int, String, String?, Unit> {
    override fun invoke(oid: String, adValue: AdValue, format: Int, adUnitId: String, network: String?) {
        try {

            // Converts micros to whole units: a valueMicros of 1,500,000 gives 1.5.
            val revenue = adValue.valueMicros / 1000000.0

            val bundle = Bundle()
            bundle.putString("oid", oid)
            bundle.putString("ad_platform", "Admob");
            bundle.putString("ad_source", network ?: "");
            bundle.putString("ad_unit_name", adUnitId);
            bundle.putString("currency", "USD");
            bundle.putDouble("value", revenue);
            FirebaseReporter.logEvent(bundle, "Ad_Impression_Revenue");
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            AdRevenueReporter.reportRevenue(adValue.valueMicros / 1000000.0);
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Maps the caller's format code to a label; for example, 3 gives REWARDED_INTERSTITIAL,
        // and any code outside 0..6 gives Unknown Format.
        val formatStr = when (format) {
            0 -> "INTERSTITIAL"
            1 -> "REWARDED_VIDEO"
            2 -> "APP_OPEN"
            3 -> "REWARDED_INTERSTITIAL"
            4 -> "NATIVE"
            5 -> "NATIVE_INTER"
            6 -> "BANNER"
            else -> "Unknown Format"
        }

        val revenue = adValue.valueMicros / 1000.0 / 1000.0

        // The Firebase bundle above always says USD, but these params carry the currency code from
        // the ad value itself.
        val currency: String = adValue.currencyCode
        val adNetwork = network ?: "unknown"
        val logger = AppEventsHolder.appEvents ?: return
        val params = androidx.core.os.bundleOf(
            AppEventsConstants.EVENT_PARAM_CURRENCY to currency,
            AppEventsConstants.EVENT_PARAM_AD_TYPE to formatStr
        );

        // Params for ad revenue optimization
        params.putString("ad_platform", "AdMob")
        params.putString("ad_unit_id", adUnitId);
        params.putString("ad_mediation_platform", adNetwork)
        params.putDouble("ad_revenue", revenue)

        logger.a.b(AppEventsConstants.EVENT_NAME_AD_IMPRESSION, revenue, params)
    }
}
