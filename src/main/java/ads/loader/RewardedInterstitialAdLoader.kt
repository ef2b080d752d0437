/*
 * Requests one rewarded interstitial ad for the unit, using a default AdRequest and the
 * application context. The SDK's callback decides the outcome. A load error sends its message to
 * onLoadFailed. A loaded ad is wrapped with this loader's key and unit in a
 * RewardedInterstitialAdapter and then passed to onLoaded.
 */
package ads.loader

import ad.cache.AdSceneImpl
import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.kk.adpack.config.AdUnit
import ads5.BaseAdLoader
import app.ads.rewarded.RewardedInterstitialAdapter

class RewardedInterstitialAdLoader(
    key: String,
    adUnit: AdUnit,
    adScene: AdSceneImpl,
) : BaseAdLoader(key, adUnit, adScene) {
    override fun startLoad(activity: Activity) {
        // The base class's startLoad runs first, before the SDK request is made.
        super.startLoad(activity)
        val context = activity.applicationContext
        val request = AdRequest.Builder().build()
        RewardedInterstitialAd.load(
            context, adUnit.value, request, object : RewardedInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    onLoadFailed(adError.message)
                }

                override fun onAdLoaded(holder: RewardedInterstitialAd) {
                    onLoaded(RewardedInterstitialAdapter(holder, key, adUnit))
                }
            }
        )
    }
}
