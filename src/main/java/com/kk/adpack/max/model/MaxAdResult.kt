/*
 * Snapshot of an AppLovin MAX ad's format, network name, unit id and revenue, built through parse
 * so that callers never have to handle a null ad.
 */
package com.kk.adpack.max.model

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat

data class MaxAdResult(
    val format: MaxAdFormat?,
    val networkName: String,
    val adUnitId: String,

    val revenue: Double
){
    /**
     * Empty when format is null, as in the result parse returns for a null ad.
     */
    val formatLabel:String
    get() = format?.label ?: ""
    companion object {
        /**
         * A null ad gives an empty network name and unit id, 0.0 revenue and a null format.
         */
        fun parse(ad: MaxAd?): MaxAdResult {
            return ad?.let {
                MaxAdResult(
                    format = it.format,
                    networkName = it.networkName,

                    adUnitId = it.adUnitId,
                    revenue = it.revenue
                )
            } ?: MaxAdResult(
                format = null,
                networkName = "",
                adUnitId = "",


                revenue = 0.0
            )
        }
    }
}
