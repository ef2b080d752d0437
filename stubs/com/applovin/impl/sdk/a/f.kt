// Stand-in for an AppLovin SDK ad-event task (com.applovin.impl.sdk.a.f), which no served package
// holds: the ad service is not rebuilt, so the task only counts its runs.
package com.applovin.impl.sdk.a

class f {
    @JvmField
    var runs = 0

    companion object {
        @JvmStatic
        fun b(task: f) {
            task.runs++
        }
    }
}
