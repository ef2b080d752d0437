// Stand-in for an AppLovin SDK task (com.applovin.impl.sdk.b.b), which no served package holds: the ad
// service is not rebuilt, so the task only counts its runs.
package com.applovin.impl.sdk.b

class b {
    @JvmField
    var runs = 0

    companion object {
        @JvmStatic
        fun f(task: b) {
            task.runs++
        }

        @JvmStatic
        fun a(task: b) {
            task.runs++
        }

        /** Runs the task's step for [ad]. */
        @JvmStatic
        fun d(task: b, ad: com.applovin.impl.sdk.ad.e?, step: Runnable) {
            task.runs++
            step.run()
        }
    }
}
