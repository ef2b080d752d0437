// Stand-in for internal ad classes of the Vungle SDK (com.vungle.ads.h, q_2, i0_2), which no served
// package holds: the ad service is not rebuilt, so each ad only counts the callbacks its posted tasks
// deliver.
package com.vungle.ads

class h {
    @JvmField
    var callbacks = 0

    class a {
        companion object {
            @JvmStatic
            fun b(ad: h) {
                ad.callbacks++
            }

            @JvmStatic
            fun d(ad: h) {
                ad.callbacks++
            }

            @JvmStatic
            fun e(ad: h) {
                ad.callbacks++
            }
        }
    }
}

class q_2 {
    @JvmField
    var callbacks = 0

    class a {
        companion object {
            @JvmStatic
            fun d(ad: q_2) {
                ad.callbacks++
            }

            @JvmStatic
            fun f(ad: q_2) {
                ad.callbacks++
            }
        }
    }
}
