// Stand-in for AppLovin SDK tasks (com.applovin.impl.sdk.ae_2, c_2, j_2, o_2), which no served
// package holds: the ad service is not rebuilt, so each task only counts its runs.
package com.applovin.impl.sdk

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
