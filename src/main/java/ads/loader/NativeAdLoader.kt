/*
 * Requests a native ad for the unit, but only when AdMobAdHelper returns a factory for the unit's
 * style. Without one, the load fails at once and the SDK is never contacted. The AdLoader it
 * builds reports failures through an AdListener and sends loaded native ads to a MultiplexCallback
 * that holds this loader.
 */
package ads.loader

import ad.cache.AdSceneImpl
import android.app.Activity
import android.util.Log
import app.ads.admob.AdMobAdHelper
import app.ui.MultiplexCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.kk.adpack.config.AdUnit
import ads5.BaseAdLoader
import app.util.AppUtils

class NativeAdLoader(
    key: String, adUnit: AdUnit, adScene: AdSceneImpl,
) : BaseAdLoader(key, adUnit, adScene) {
    override fun startLoad(activity: Activity) {
        super.startLoad(activity)
        val sack = adUnit.style
        val adFactory = AdMobAdHelper.getAdByFormat(sack)
        if (AppUtils.enabled) Log.i(AppUtils.logTag, "AdMobNativeLoader oid = $key , adStyle: $sack")

        // A null factory ends the load with a fixed message before any AdLoader.Builder is
        // created.
        if (adFactory == null) {
            onLoadFailed("Admob: options must be configured")
            return
        }

        // Unlike the other loaders, this builder takes the Activity itself rather than the
        // application context.
        val builder: AdLoader.Builder = AdLoader.Builder(activity, adUnit.value)
        // Video options
        val videoOption = VideoOptions.Builder().setStartMuted(false).build()
        // The options start video with sound and leave image URLs unreturned, so the SDK handles
        // the images itself. They also request a single image, place AdChoices top-right and set
        // the media aspect ratio to 0.
        val options = NativeAdOptions.Builder()
            .setVideoOptions(videoOption)
            .setReturnUrlsForImageAssets(false)
            .setMediaAspectRatio(0)
            .setRequestMultipleImages(false)
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
            .build()
        builder.withNativeAdOptions(options)

        builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                onLoadFailed(loadAdError.message)
            }
        })
        // Success is not reported here; it goes through MultiplexCallback, which is built with
        // this loader and the value 29.
        builder.forNativeAd(MultiplexCallback(this, 29))
        val adLoader = builder.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }
}
