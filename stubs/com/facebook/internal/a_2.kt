// Stand-in for an obfuscated class of the Facebook SDK (com.facebook.internal.a_2, which no served
// package holds): the device's attribution identifiers. They come from the Facebook app and Google
// Play services, neither of which is here, so a_3.a finds none and tracking is not limited.
package com.facebook.internal

import android.content.Context

class a_2(@JvmField val attributionId: String?, @JvmField val advertiserId: String?, @JvmField val limitTracking: Boolean) {
    object a_3 {
        @JvmStatic
        fun a(context: Context): a_2 = a_2(null, null, false)
    }
}
