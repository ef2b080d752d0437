/*
 * Requests one interstitial ad for the configured unit, using a default AdRequest and the
 * application context. The SDK's callback decides the outcome. A load error sends its message to
 * onLoadFailed. A loaded ad is wrapped with this loader's key and unit in an InterstitialAdWrapper
 * and then passed to onLoaded.
 */
package ads.loader

import ad.cache.AdSceneImpl
import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.kk.adpack.config.AdUnit
import ads5.BaseAdLoader
import ads.interstitial.InterstitialAdWrapper

class InterstitialAdLoader(
    key: String, adUnit: AdUnit, adScene: AdSceneImpl,
) : BaseAdLoader(key, adUnit, adScene) {
    override fun startLoad(activity: Activity) {
        super.startLoad(activity)
        val context = activity.applicationContext
        val request = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            adUnit.value,
            request,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    onLoadFailed(adError.message)
                }

                override fun onAdLoaded(fullscreenAd: InterstitialAd) {
                    onLoaded(InterstitialAdWrapper(fullscreenAd, key, adUnit))
                }
            })
    }
}
