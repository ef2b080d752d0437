// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.adview.b, an ad service not
// rebuilt here): an ad view's controller, told of the touches on the ad; it keeps the last one.
package com.applovin.impl.adview

import android.view.MotionEvent

class b {
    @JvmField
    var lastTouch: MotionEvent? = null

    companion object {
        @JvmStatic
        fun v(controller: b, event: MotionEvent) {
            controller.lastTouch = event
        }
    }
}
