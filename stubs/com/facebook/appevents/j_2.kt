// Stand-in for an obfuscated class of the Facebook SDK's app-events logger (com.facebook.appevents.j_2),
// which no served package holds. Facebook's event service is not rebuilt: a keeps the events the app
// logs (a: named event with its parameters; b: the same with a value to sum; logPurchase: a purchase
// event with its amount and currency), in order; a_2.a gives
// this install's anonymous id, made once and kept in the app's preferences.
package com.facebook.appevents

import android.content.Context
import android.os.Bundle
import java.math.BigDecimal
import java.util.Currency
import java.util.UUID

class j_2 {
    @JvmField
    val a = Events()

    /** Logs a purchase of [purchaseAmount] in [currency] as the SDK's purchase event, valued for summing. */
    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency, parameters: Bundle?) {
        val withCurrency = Bundle(parameters ?: Bundle())
        withCurrency.putString("fb_currency", currency.currencyCode)
        a.b("fb_mobile_purchase", purchaseAmount.toDouble(), withCurrency)
    }

    class Events {
        @JvmField
        val logged = ArrayList<Pair<String, Bundle?>>()

        @Synchronized
        fun a(parameters: Bundle?, eventName: String) {
            logged.add(eventName to parameters)
        }

        @Synchronized
        fun b(eventName: String, valueToSum: Double, parameters: Bundle?) {
            val withValue = Bundle(parameters ?: Bundle())
            withValue.putDouble("_valueToSum", valueToSum)
            logged.add(eventName to withValue)
        }
    }

    class a_2 {
        companion object {
            @JvmStatic
            fun a(context: Context): String {
                val preferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                return preferences.getString("anonymousAppDeviceGUID", null)
                    ?: ("XZ" + UUID.randomUUID()).also { preferences.edit().putString("anonymousAppDeviceGUID", it).apply() }
            }
        }
    }
}
