/*
 * Reports one MAX impression four ways: a Firebase ad_impression event for non-AdMob networks, a
 * Firebase Ad_Impression_Revenue event carrying the oid, the shared revenue reporter, and the
 * app-events logger. The first three read the parsed MaxAdResult and sit in separate try blocks,
 * so one failing does not stop the next. The app-events part reads the MaxAd directly, is not
 * guarded, and is skipped when no logger is held.
 */
package ad.manager

import android.os.Bundle
import android.util.Log
import com.applovin.mediation.MaxAd
import com.facebook.appevents.AppEventsConstants
import com.kk.adpack.max.model.MaxAdResult
import config.BuildConfig
import app.analytics3.AppEventsHolder
import adreport.AdRevenueReporter
import adreport.FirebaseReporter

internal class MaxRevenueReporter : Function2<String, MaxAd, Unit> {
    override fun invoke(oid: String, maxAd: MaxAd) {
        // This parse runs outside any try, so a parse failure stops every report.
        val result = MaxAdResult.parse(maxAd);

        try {
            val networkName = result.networkName
            // The check ignores case: a network named admob or ADMOB is skipped here, as is a null
            // name, while any other name is logged.
            if (networkName != null && !networkName.equals("Admob", true)) {
                val bundle = Bundle();
                bundle.putString("ad_platform", "AppLovin");
                bundle.putString("ad_source", networkName);
                bundle.putString("ad_format", result.formatLabel);
                bundle.putString("ad_unit_name", result.adUnitId);
                bundle.putString("currency", "USD");
                bundle.putDouble("value", result.revenue);
                FirebaseReporter.logEvent(bundle, "ad_impression");
                if (BuildConfig.DEBUG) Log.d("FirebaseReporter", "revenueMAX $bundle");
            }
        } catch (ignored: Exception) {
            if (BuildConfig.DEBUG) Log.e("FirebaseReporter", "revenueMAX ${result.adUnitId} failed");
        }

        try {
            val params = Bundle()
            params.putString("oid", oid);
            params.putString("ad_platform", "AppLovin");
            // This event is sent for every network, AdMob included, with a null source when the
            // name is missing.
            params.putString("ad_source", result.networkName);
            params.putString("ad_format", result.formatLabel);
            params.putString("ad_unit_name", result.adUnitId)
            params.putString("currency", "USD");
            params.putDouble("value", result.revenue);
            FirebaseReporter.logEvent(params, "Ad_Impression_Revenue");
        }catch (e: Exception){
            e.printStackTrace()
        }

        try {
            AdRevenueReporter.reportRevenue(result.revenue);
        }catch (e: Exception){
            e.printStackTrace()
        }

        // Revenue here comes from maxAd.revenue directly, not from the parsed result.
        val revenue = maxAd.revenue
        val networkName: String = maxAd.networkName
        val label: String = maxAd.format.label
        val adUnitId: String = maxAd.adUnitId
        val logger = AppEventsHolder.appEvents ?: return
        val fbParams = androidx.core.os.bundleOf(
            AppEventsConstants.EVENT_PARAM_CURRENCY to "USD",
            AppEventsConstants.EVENT_PARAM_AD_TYPE to label
        );
        fbParams.putString("ad_platform", "AppLovin")
        fbParams.putString("ad_unit_id", adUnitId)
        fbParams.putString("ad_mediation_platform", networkName)
        fbParams.putDouble("ad_revenue", revenue)

        logger.a.b(AppEventsConstants.EVENT_NAME_AD_IMPRESSION, revenue, fbParams)
    }
}
