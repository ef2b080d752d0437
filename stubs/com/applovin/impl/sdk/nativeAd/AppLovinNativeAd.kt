// Stand-in for the AppLovin SDK's native ad (com.applovin.impl.sdk.nativeAd, an ad service not
// rebuilt here), and the listener told when one is clicked.
package com.applovin.impl.sdk.nativeAd

class AppLovinNativeAd

fun interface AppLovinNativeAdEventListener {
    fun onNativeAdClicked(ad: AppLovinNativeAd)
}
