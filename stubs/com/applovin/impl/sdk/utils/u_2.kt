// Stand-in for an AppLovin SDK timer utility (com.applovin.impl.sdk.utils.u_2), which no served
// package holds: u_2.a_2 is a timed task, run when its time comes.
package com.applovin.impl.sdk.utils

class u_2 {
    class a_2(@JvmField val task: Runnable)

    companion object {
        @JvmStatic
        fun e(timed: a_2) {
            timed.task.run()
        }
    }
}
