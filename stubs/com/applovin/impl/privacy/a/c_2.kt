// Stand-in for the AppLovin SDK's consent flow (com.applovin.impl.privacy.a.c_2), which no served
// package holds: no consent form is shown, and the flow's listener (c_2.a_2) is told it finished.
package com.applovin.impl.privacy.a

import android.app.Activity

class c_2 {
    fun interface a_2 {
        fun onFlowCompleted()
    }

    companion object {
        @JvmStatic
        fun a(flow: c_2, activity: Activity, listener: a_2) {
            listener.onFlowCompleted()
        }
    }
}
