// Stand-in for the Facebook SDK's feature manager (com.facebook.internal.FeatureManager), a service
// not rebuilt here: with no gatekeeper server to turn a feature off, every feature is enabled.
package com.facebook.internal

object FeatureManager {
    enum class Feature { CrashShield, ThreadCheck }

    /** Told whether a feature is enabled once its check is done. */
    fun interface Callback {
        fun onCompleted(enabled: Boolean)
    }

    @JvmStatic
    fun isEnabled(feature: Feature): Boolean = true
}
