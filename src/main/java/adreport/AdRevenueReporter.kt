/*
 * Turns each reported ad revenue amount into analytics events using five running float
 * accumulators. The three main accumulators are reloaded from SharedPreferences when all of them
 * are zero, and all five are written back after every call. Each reportRevenue call adds the
 * amount to every accumulator in turn. One counter fires an event once it reaches 0.01, two
 * counters are gated by remotely configured thresholds, and a grand total fires an event named
 * after its value each time it passes the last reported value by 0.01. Events go to
 * FirebaseReporter and, when one is present, to the AppEventsHolder reporter.
 */
package adreport

import ad.manager.AdManager
import ad.manager.SharedProvider
import app.analytics3.AppEventsHolder
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import appconfig.BuildConfig
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Currency
import app.config2.RemoteConfigCache
import app.settings.ServiceProvider

object AdRevenueReporter {
    /**
     * Grand total truncated to two decimals at its last report; the next grand event needs the
     * running total to exceed this by at least 0.01.
     */
    @JvmField var grandReportRevenue = 0.0f
    @JvmField var grandTotalRevenue = 0.0f
    /**
     * Revenue carried toward the purchase threshold; reset to 0 after a purchase is logged and
     * also on any call where the threshold is off.
     */
    @JvmField var remoteReportRevenue = 0.0f
    /**
     * Revenue carried toward the ads_threshold event, kept the same way as remoteReportRevenue.
     */
    @JvmField var remoteRevenueThreshold = 0.0f
    /**
     * Revenue not yet sent as Total_Ads_Revenue_001; between calls it stays below 0.01.
     */
    @JvmField var totalRevenue = 0.0f
    @JvmField val currency: Currency = Currency.getInstance("USD")
    @JvmField val decimalFormatLazy = lazy(SharedProvider(8))
    @JvmField val preferencesLazy = lazy(ServiceProvider(10))

    @JvmStatic
    fun reportRevenue(revenue: Double) {
        // Fields start at zero in a new process, so all three being zero is taken to mean not yet
        // loaded; if the stored values are also zero, the reload simply repeats on the next call.
        if (this.grandTotalRevenue == 0.0f && this.totalRevenue == 0.0f && this.grandReportRevenue == 0.0f) {
            this.totalRevenue = getPreferences().getFloat("total_revenue_cache", 0.0f)
            this.grandTotalRevenue = getPreferences().getFloat("grand_total_revenue_cache", 0.0f)
            this.grandReportRevenue = getPreferences().getFloat("grand_report_revenue_cache", 0.0f)
            this.remoteReportRevenue = getPreferences().getFloat("remote_report_revenue_cache", 0.0f)
            this.remoteRevenueThreshold = getPreferences().getFloat("remote_revenue_threshold_cache", 0.0f)
        }
        // Float plus Double gives a Double, so the sum keeps full precision until it is stored.
        // Example: 0.004 carried plus 0.007 gives 0.011, which is reported and resets the carry to
        // 0, while 0.004 alone would just be carried.
        val totalValue = this.totalRevenue + revenue
        var newTotalRevenue = totalValue.toFloat()
        if (totalValue >= 0.01) {
            val bundle = Bundle().also { it.putDouble("value", totalValue); it.putString("currency", "USD") }
            FirebaseReporter.logEvent(bundle, "Total_Ads_Revenue_001")
            val facebookReporter = AppEventsHolder.appEvents
            if (facebookReporter != null) {
                if (BuildConfig.debug) {
                    Log.d("FacebookReporter", "Total_Ads_Revenue_001 $bundle")
                }
                facebookReporter.a.a(bundle, "Total_Ads_Revenue_001")
            }
            newTotalRevenue = 0.0f
        }
        // An empty, unparsable or failing config value yields 0, which turns the purchase counter
        // off and leaves its stored carry at 0.
        val purchaseThreshold: Float = try {
            val value = RemoteConfigCache.getString("purchase_threshold_value")
            if (value.isEmpty()) 0.0f else (value.toFloatOrNull() ?: 0.0f)
        } catch (error: Throwable) {
            error.printStackTrace()
            0.0f
        }
        var newRemoteReportRevenue = 0.0f
        if (purchaseThreshold > 0.0f) {
            val remoteValue = this.remoteReportRevenue + revenue
            if (remoteValue >= purchaseThreshold) {
                val purchaseBundle = Bundle().also { it.putDouble("value", remoteValue); it.putString("currency", "USD") }
                val purchaseReporter = AppEventsHolder.appEvents
                if (purchaseReporter != null) {
                    if (BuildConfig.debug) {
                        Log.d("FacebookReporter", "logPurchase $remoteValue , $purchaseBundle")
                    }
                    // Building from the decimal string keeps the BigDecimal at the printed value
                    // of the double rather than its exact binary expansion.
                    purchaseReporter.logPurchase(BigDecimal(remoteValue.toString()), currency, purchaseBundle)
                }
                newRemoteReportRevenue = 0.0f
            } else {
                newRemoteReportRevenue = remoteValue.toFloat()
            }
        }
        // Parsed the same way as purchase_threshold_value; a result of 0 disables the
        // ads_threshold event and zeroes its carry.
        val adsThreshold: Float = try {
            val value = RemoteConfigCache.getString("ads_threshold")
            if (value.isEmpty()) 0.0f else (value.toFloatOrNull() ?: 0.0f)
        } catch (error: Throwable) {
            error.printStackTrace()
            0.0f
        }
        var newThresholdRevenue = 0.0f
        if (adsThreshold > 0.0f) {
            val thresholdValue = this.remoteRevenueThreshold + revenue
            if (thresholdValue >= adsThreshold) {
                val thresholdBundle = Bundle().also { it.putDouble("value", thresholdValue); it.putString("currency", "USD") }
                FirebaseReporter.logEvent(thresholdBundle, "ads_threshold")
                newThresholdRevenue = 0.0f
            } else {
                newThresholdRevenue = thresholdValue.toFloat()
            }
        }
        // Example: last report 0.03, grand total 0.0379, revenue 0.005 gives 0.0429. The
        // difference of 0.0129 reaches 0.01, so an event fires and 0.04 becomes the new last
        // report value.
        var lastReportValue = this.grandReportRevenue
        val currentAllGrandValue = this.grandTotalRevenue + revenue
        val grandDiffValue = currentAllGrandValue - lastReportValue
        if (AdManager.debugEnabled) {
            Log.d("AppAdReporter", "checkCombinationAdsRevenueReporter: currentAllGrandValue: $currentAllGrandValue , revenue: $revenue , grandDiffValue: $grandDiffValue , lastReportValue: $lastReportValue")
        }
        if (grandDiffValue >= 0.01) {
            val grandBundle = Bundle().also { it.putDouble("value", currentAllGrandValue); it.putString("currency", "USD") }
            // The name is Ad_Revenue_ plus four digits: the formatted value with its dot dropped,
            // left-padded with zeros when the text is two to four characters long, and cut to four
            // digits. Example: 0.12 gives a pad of 1 and digits 0012, while 12.34 gets no pad and
            // gives 1234. Any exception falls back to Ad_Revenue_0001.
            val eventName = try {
                val format = (this.decimalFormatLazy.value as DecimalFormat).format(currentAllGrandValue)
                val builder = StringBuilder("Ad_Revenue_")
                val digits = StringBuilder()
                val length = 4 - (format.length - 1)
                if (1 <= length && length < 4) {
                    var index = 0
                    while (index < length) {
                        digits.append("0")
                        index++
                    }
                }
                for (ch in format.toCharArray()) {
                    if (ch != '.' && digits.length < 4) {
                        digits.append(ch)
                    }
                }
                builder.append(digits).toString().also { name ->
                    if (AdManager.debugEnabled) {
                        Log.i("AppAdReporter", "getReportName() revenue: $currentAllGrandValue , scaleValue: $format, outSize: $length , name: $name")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                "Ad_Revenue_0001"
            }
            FirebaseReporter.logEvent(grandBundle, eventName)
            val grandReporter = AppEventsHolder.appEvents
            if (grandReporter != null) {
                if (BuildConfig.debug) {
                    Log.d("FacebookReporter", "$eventName $grandBundle")
                }
                grandReporter.a.a(grandBundle, eventName)
            }
            // Rounding DOWN keeps the stored mark at or below the real total, so leftover
            // fractions count toward the next 0.01 step.
            lastReportValue = BigDecimal(currentAllGrandValue.toString()).setScale(2, RoundingMode.DOWN).toFloat()
        }
        val grandTotal = currentAllGrandValue.toFloat()
        this.totalRevenue = newTotalRevenue
        this.grandTotalRevenue = grandTotal
        // In-memory fields are updated before the write, so if the commit fails they stay ahead of
        // the stored copy until a later call succeeds.
        val preferences = getPreferences()
        this.grandReportRevenue = lastReportValue
        this.remoteReportRevenue = newRemoteReportRevenue
        this.remoteRevenueThreshold = newThresholdRevenue
        val edit = preferences.edit()
        edit.putFloat("total_revenue_cache", newTotalRevenue)
        edit.putFloat("grand_total_revenue_cache", grandTotal)
        edit.putFloat("grand_report_revenue_cache", lastReportValue)
        edit.putFloat("remote_report_revenue_cache", newRemoteReportRevenue)
        edit.putFloat("remote_revenue_threshold_cache", newThresholdRevenue)
        // commit writes synchronously and returns false on failure, which is only logged here.
        if (!edit.commit()) {
            Log.e("AppAdReporter", "editReport fail ")
        }
    }

    @JvmStatic
    fun getPreferences(): SharedPreferences {
        return preferencesLazy.value as SharedPreferences
    }
}
