// Stand-in for the AppLovin SDK's ad-event task (com.applovin.impl.sdk.a.b), which no served package
// holds: the event named is not sent anywhere, and the follow-up runs.
package com.applovin.impl.sdk.a

class b {
    companion object {
        @JvmStatic
        fun f(task: b, event: String, then: Runnable) {
            then.run()
        }

        /** Sends the named event: the stand-in sends no events, so nothing is due. */
        @JvmStatic
        fun b(task: b, event: String) {
        }

        /** Runs the task's posted step; the stand-in sends no events, so nothing is due. */
        @JvmStatic
        fun g(task: b) {
        }
    }
}
