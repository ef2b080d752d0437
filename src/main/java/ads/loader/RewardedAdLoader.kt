/*
 * Requests one rewarded ad for the unit, using a default AdRequest and the application context. A
 * load error sends the SDK's message to onLoadFailed. A loaded ad is wrapped with this loader's
 * key and unit in a RewardedAdapter and then passed to onLoaded.
 */
package ads.loader

import ad.cache.AdSceneImpl
import android.app.Activity
import app.ads.rewarded.RewardedAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.kk.adpack.config.AdUnit
import ads5.BaseAdLoader

class RewardedAdLoader(
    key: String,
    adUnit: AdUnit,
    adScene: AdSceneImpl,
) : BaseAdLoader(key, adUnit, adScene) {
    override fun startLoad(activity: Activity) {
        super.startLoad(activity)
        val context = activity.applicationContext
        val request = AdRequest.Builder().build()
        RewardedAd.load(context, adUnit.value, request, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                onLoadFailed(adError.message)
            }

            override fun onAdLoaded(holder: RewardedAd) {
                onLoaded(RewardedAdapter(holder, key, adUnit))
            }
        })
    }
}
