// Stand-in for an internal class of the Vungle SDK (com.vungle.ads.internal.ui.e, which no served
// package holds): the ad's web view client, handed the web view the ad shows in, which it keeps.
package com.vungle.ads.internal.ui

import android.webkit.WebView

class e {
    @JvmField
    var webView: WebView? = null

    companion object {
        @JvmStatic
        fun b(client: e, webView: WebView) {
            client.webView = webView
        }
    }
}
