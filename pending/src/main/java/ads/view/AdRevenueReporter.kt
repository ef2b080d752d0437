package ads.view

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.google.gson.h
import com.google.gson.internal.i_2
import revenue.AdRevenueHelper

class AdRevenueReporter(private val placement: String, private val type: Int) :
    MaxAdRevenueListener, i_2<Any> {
    // 无论哪种类型都不构造实例，直接抛出异常
    override fun d(): Any {
        when (type) {
            1 -> throw h(placement)
            else -> throw h(placement)
        }
    }

    /**
     * Revenue is reported under the placement given at construction.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        AdRevenueHelper.onRevenuePaid(placement, ad)
    }
}
