// Stand-in for the Chartboost SDK's internal holder of a Play services task's answer
// (com.chartboost.sdk.impl), which no served package holds.
package com.chartboost.sdk.impl

class SuccessReceiver {
    @JvmField
    var result: Any? = null
}
