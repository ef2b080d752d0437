/*
 * Holds one SKU's price and free trial data, filled by BillingDataSource.getProduct; two instances
 * are equal exactly when their ids match.
 */
package com.kk.subscribe.sdk

import androidx.annotation.Keep
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Only id is in the constructor, so copy() gives back default values for all the other fields.
 */
@Keep
data class ProductPrice(val id: String) {

    companion object {
        private val EMPTY = ProductPrice("")
    }

    var price: String = ""
    var originalPrice: String = ""
    var priceAmountMicros: Long = 0L
    var priceCurrencyCode: String = ""
    var freeTrialPeriod: String = ""

    // Length of the ISO-8601 free trial period in whole days, or -1 when it is missing or invalid.
    val periodDay: Int
        get() {
            if (freeTrialPeriod.isNotEmpty()) {
                val duration = Duration.parseIsoStringOrNull(freeTrialPeriod)
                if (duration != null) {
                    // toLong rounds toward zero: "P3D" gives 3 and "PT36H" gives 1.
                    val days = duration.toLong(DurationUnit.DAYS)
                    return days.toInt()
                }
            }

            return -1
        }

    fun isEmpty(): Boolean {
        return id.isEmpty() || price.isEmpty()
    }

    override fun hashCode(): Int = id.hashCode()

    /**
     * Prices with the same id but different amounts compare equal, which matches hashCode.
     */
    override fun equals(other: Any?) = if (this === other) true
    else when (other) {
        !is ProductPrice -> false
        else -> id == other.id
    }

    override fun toString(): String {
        return "ProductPrice(" +
                "id='$id', " +
                "price='$price', " +
                "priceAmountMicros=$priceAmountMicros, " +
                "priceCurrencyCode='$priceCurrencyCode', " +
                "originalPrice='$originalPrice', " +
                "freeTrialPeriod='$freeTrialPeriod')"
    }


}
