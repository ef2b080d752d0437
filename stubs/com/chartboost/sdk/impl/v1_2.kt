// Stand-in for an internal class of the Chartboost SDK (com.chartboost.sdk.impl.v1_2), which no
// served package holds: it hands a Play services task's result to the receiver that asked for it.
package com.chartboost.sdk.impl

object v1_2 {
    @JvmStatic
    fun a(receiver: SuccessReceiver, result: Any?) {
        receiver.result = result
    }
}
