/*
 * Builds a native ad view from a layout chosen by style, then loads a native ad into it. fetchAd
 * looks up the unit's style as a ResourceProvider in NativeStyleRegistry and falls back to key
 * "200" when that style is not registered. It then binds the layout's fixed view ids and hands the
 * result to NativeAdListener.
 */
package ads2

import android.app.Activity
import android.util.Log

import ad.cache.AdSceneImpl

import ads.view.NativeViewResources

import ads.view.ResourceProvider

import adstyle.NativeStyleRegistry

import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.adpack.config.AdUnit

import app.util.AppUtils

class NativeAd2(
    oid: String,
    adUnit: AdUnit,
    scene: AdSceneImpl
) : AdBase(oid, adUnit, scene) {
    override fun fetchAd(activity: Activity) {
        val adUnit: AdUnit = this.adUnit
        val style = adUnit.style
        // The lookup compares the style's toString() with the map keys. For example, a style whose
        // string form is missing from styleOptions uses key "200" instead.
        val styleKey = NativeStyleRegistry.styleOptions.let {
            val key = style.toString()
            if (it.containsKey(key)) key else "200"
        }

        val layoutInfos: ResourceProvider? = NativeStyleRegistry.styleOptions[styleKey]
        if (AppUtils.enabled) {
            Log.i(
                AppUtils.logTag,
                "MAXNativeLoader oid = " + oid + " , adStyle: " + style
            )
        }
        // This covers a missing fallback key or a null entry. The failure goes through
        // onLoadFailed, so the loading mark in AdLoadingRegistry is cleared.
        if (layoutInfos == null) {
            onLoadFailed("Max: $oid, options must be configured")
            return
        }

        val viewResources: NativeViewResources = layoutInfos.getLayoutInfo()

        val nativeAdViewBinder = MaxNativeAdViewBinder.Builder(viewResources.getLayoutRes())
            .setTitleTextViewId(R.id.adHeadline)
            .setBodyTextViewId(R.id.adBody)
            .setIconImageViewId(R.id.adIcon)
            .setMediaContentViewGroupId(viewResources.getIdRes())
            .setCallToActionButtonId(R.id.adCta)
            .setAdvertiserTextViewId(-1 /* hidden */)
            .setOptionsContentViewGroupId(-1 /* hidden */)
            .build()
        val maxNativeAdView =
            MaxNativeAdView(nativeAdViewBinder, activity.applicationContext)
        val nativeAdLoader = MaxNativeAdLoader(adUnit.value, activity.applicationContext)
        nativeAdLoader.setNativeAdListener(
            NativeAdListener(
                nativeAdLoader,
                this
            )
        )
        nativeAdLoader.loadAd(maxNativeAdView)

    }
}
