/*
 * Handles the AdMob SDK's initialization callback. It sets AdManager.admobInitialized and notifies
 * AdManager whether or not the MobileAds adapter reports READY, so later code can proceed even
 * after a failed start.
 */
package ad.manager

import android.util.Log
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal class AdMobInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        val statusMap = status.getAdapterStatusMap()
        val adapterStatus =
            statusMap["com.google.android.gms.ads.MobileAds"]
        val state = adapterStatus?.initializationState
        // The ready flag and the state feed only the debug log.
        val ready = AdapterStatus.State.READY == state
        AdManager.admobInitialized.set(true)
        AdManager.notifySdkInitialized()
        if (AdManager.debugEnabled) {
            Log.i(
                "AdPack:",
                (" " + "AdManager:  initAdMob: Initialized statusMap = " + statusMap) + " , " + "complete with status: " + state + " , " + "isReady: " + ready
            )
        }
    }
}
