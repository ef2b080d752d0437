// Stand-in for the AppLovin SDK entry point (com.applovin.sdk): initialisation completes at once
// (reported on the main thread); the settings are kept as plain values.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdkSettings {
    var isVerboseLoggingEnabled = false
        private set
    var isCreativeDebuggerEnabled = false
        private set

    fun setVerboseLogging(enabled: Boolean) {
        isVerboseLoggingEnabled = enabled
    }

    fun setCreativeDebuggerEnabled(enabled: Boolean) {
        isCreativeDebuggerEnabled = enabled
    }
}

class AppLovinSdkConfiguration

class AppLovinSdk private constructor() {
    val settings = AppLovinSdkSettings()
    var mediationProvider: String? = null
        private set
    var isInitialized = false
        private set

    fun setMediationProvider(provider: String?) {
        mediationProvider = provider
    }

    /**
     * Completes on the next main-thread turn without contacting any server, unlike AppLovin's SDK,
     * which initialises over the network.
     */
    fun initializeSdk(listener: SdkInitializationListener?) {
        Handler(Looper.getMainLooper()).post {
            isInitialized = true
            listener?.onSdkInitialized(AppLovinSdkConfiguration())
        }
    }

    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    companion object {
        private var instance: AppLovinSdk? = null

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance ?: AppLovinSdk().also { instance = it }
    }
}

object AppLovinSdkUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
