// Stand-in for an internal class of the Vungle SDK (com.vungle.ads.internal.f, which no served
// package holds): an ad. The ad service is not rebuilt, so each ad only counts the callbacks its
// posted tasks deliver.
package com.vungle.ads.internal

import com.vungle.ads.z_2

class f {
    @JvmField
    var callbacks = 0

    companion object {
        @JvmStatic
        fun c(owner: z_2, ad: f) {
            ad.callbacks++
        }

        @JvmStatic
        fun d(owner: z_2, ad: f) {
            ad.callbacks++
        }
    }
}
