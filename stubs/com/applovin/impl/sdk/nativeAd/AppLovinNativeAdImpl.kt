// Stand-in for the AppLovin SDK's native ad classes (com.applovin.impl.sdk.nativeAd, an ad service not
// rebuilt here): a loaded native ad, and the loader that keeps the ads handed to it.
package com.applovin.impl.sdk.nativeAd

class AppLovinNativeAdImpl

class e {
    @JvmField
    val loaded = ArrayList<AppLovinNativeAdImpl>()

    companion object {
        @JvmStatic
        fun a(loader: e, ad: AppLovinNativeAdImpl) {
            loader.loaded.add(ad)
        }
    }
}
