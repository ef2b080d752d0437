/*
 * Forwards AppLovin revenue-paid callbacks to AdRevenueHelper, tagged with the placement. Used as
 * a Gson ObjectConstructor, it never yields an instance.
 */
package ads.view

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import revenue.AdRevenueHelper

class AdRevenueReporter(private val placement: String, private val type: Int) :
    MaxAdRevenueListener, ObjectConstructor<Any> {
    // 无论哪种类型都不构造实例，直接抛出异常
    override fun construct(): Any {
        when (type) {
            1 -> throw JsonIOException(placement)
            else -> throw JsonIOException(placement)
        }
    }

    /**
     * The placement is passed as given, with no check for empty values.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        AdRevenueHelper.onRevenuePaid(placement, ad)
    }
}
