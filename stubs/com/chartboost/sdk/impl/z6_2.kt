// Stand-in for the Chartboost SDK's internal logger (its error level).
package com.chartboost.sdk.impl

import android.util.Log

object z6_2 {
    /** Logs an error message under tag. */
    @JvmStatic
    fun b(tag: String, message: String) {
        Log.e(tag, message)
    }
}
