// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.adview.b, an ad service not
// rebuilt here): an ad view's controller, told of the touches on the ad and of the web view the ad
// shows in; it keeps the last touch and the web view, and shows or hides the web view.
package com.applovin.impl.adview

import android.view.MotionEvent
import android.webkit.WebView

class b {
    @JvmField
    var lastTouch: MotionEvent? = null

    @JvmField
    var webView: WebView? = null

    companion object {
        @JvmStatic
        fun v(controller: b, event: MotionEvent) {
            controller.lastTouch = event
        }

        @JvmStatic
        fun s(controller: b, webView: WebView) {
            controller.webView = webView
        }

        /** Shows or hides the ad's web view ([visibility] as View's constants). */
        @JvmStatic
        fun t(controller: b, visibility: Int) {
            controller.webView?.visibility = visibility
        }
    }
}
