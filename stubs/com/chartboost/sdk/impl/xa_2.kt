// Stand-in for the Chartboost SDK's internal request runner (com.chartboost.sdk.impl.xa_2), which no
// served package holds: it hands a queued ad request on. The SDK's network queue is not rebuilt here,
// so the request is only marked as handed on.
package com.chartboost.sdk.impl

import adrequest.AdRequest2

object xa_2 {
    @JvmStatic
    fun b(request: AdRequest2) {
        request.dispatched = true
    }
}
