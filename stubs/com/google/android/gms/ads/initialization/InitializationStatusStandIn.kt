// Stand-in for the Google Mobile Ads SDK's initialization types (com.google.android.gms.ads.initialization).
package com.google.android.gms.ads.initialization

/**
 * Reports just the adapter statuses its map was built with, unlike the SDK, whose statuses come
 * from actually initializing each adapter.
 */
fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

class InitializationStatus(private val statusMap: Map<String, AdapterStatus>) {
    fun getAdapterStatusMap(): Map<String, AdapterStatus> = statusMap
}

class AdapterStatus(val initializationState: State, val description: String, val latency: Int) {
    enum class State { NOT_READY, READY }
}
