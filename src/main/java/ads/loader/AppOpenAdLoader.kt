/*
 * Requests one app-open ad for the unit, always in portrait orientation, using the application
 * context and a default AdRequest. If the load fails, the SDK's error message goes to
 * onLoadFailed. If it succeeds, the ad is wrapped with this loader's key and unit in an
 * AppOpenAdHolder and passed to onLoaded.
 */
package ads.loader

import ad.cache.AdSceneImpl
import android.app.Activity
import appopen.AppOpenAdHolder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.kk.adpack.config.AdUnit
import ads5.BaseAdLoader

class AppOpenAdLoader(
    key: String,
    adUnit: AdUnit,
    adScene: AdSceneImpl,
) : BaseAdLoader(key, adUnit, adScene) {
    override fun startLoad(activity: Activity) {
        super.startLoad(activity)
        val context = activity.applicationContext
        val request: AdRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            context, adUnit.value, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    onLoadFailed(adError.message)
                }

                override fun onAdLoaded(holder: AppOpenAd) {
                    onLoaded(AppOpenAdHolder(holder, key, adUnit))
                }
            }
        )
    }
}
