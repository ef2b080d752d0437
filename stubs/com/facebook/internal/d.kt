// Stand-in for an obfuscated class of the Facebook SDK's feature manager (com.facebook.internal.d),
// which no served package holds: a_2 is told whether a feature is on, and b(feature) tells it at
// once. With no gatekeeper server here, every feature is on.
package com.facebook.internal

class d private constructor() {

    fun interface a_2 {
        fun f(enabled: Boolean)
    }

    enum class b { ModelRequest, OnDeviceEventProcessing }

    companion object {
        @JvmStatic
        fun b(feature: b): Boolean = true
    }
}
