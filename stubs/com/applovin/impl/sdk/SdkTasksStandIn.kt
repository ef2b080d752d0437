// Stand-in for AppLovin SDK tasks (com.applovin.impl.sdk.ae_2, c_2, j_2, o_2, t_2), which no served
// package holds: the ad service is not rebuilt, so each task only counts its runs; a postback is
// reported to its listener as sent.
package com.applovin.impl.sdk

import android.content.Context
import com.applovin.impl.sdk.ad.e
import com.applovin.impl.sdk.network.i_2
import com.applovin.sdk.AppLovinPostbackListener

class ae_2 {
    @JvmField
    var runs = 0

    companion object {
        @JvmStatic
        fun b(task: ae_2) {
            task.runs++
        }

        /** The task's step for an ad's web view. */
        @JvmStatic
        fun c(task: ae_2, webView: android.webkit.WebView) {
            task.runs++
        }

        /** Sends [request]'s postback: the ad service is not reached, so it is reported as sent. */
        @JvmStatic
        fun d(task: ae_2, request: i_2, listener: AppLovinPostbackListener?) {
            task.runs++
            listener?.onPostbackSuccess(request.url)
        }
    }
}

class c_2 {
    @JvmField
    var runs = 0

    companion object {
        @JvmStatic
        fun a(task: c_2) {
            task.runs++
        }
    }
}

class j_2 {
    @JvmField
    var runs = 0

    companion object {
        @JvmStatic
        fun f(task: j_2) {
            task.runs++
        }

        /** The task's step for an ad's view. */
        @JvmStatic
        fun g(task: j_2, view: android.view.View) {
            task.runs++
        }
    }
}

class o_2 {
    @JvmField
    var runs = 0

    companion object {
        @JvmStatic
        fun a(task: o_2) {
            task.runs++
        }
    }
}

class t_2 {
    @JvmField
    var runs = 0

    companion object {
        @JvmStatic
        fun b(task: t_2, ad: e, context: Context) {
            task.runs++
        }
    }
}
