// Stand-in for an AppLovin SDK task (com.applovin.impl.sdk.e.f), which no served package holds: the ad
// service is not rebuilt, so the task only counts its runs.
package com.applovin.impl.sdk.e

class f {
    @JvmField
    var runs = 0

    companion object {
        @JvmStatic
        fun a(task: f) {
            task.runs++
        }
    }
}
