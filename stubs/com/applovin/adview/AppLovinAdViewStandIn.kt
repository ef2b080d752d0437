// Stand-in for the AppLovin SDK's ad view (com.applovin.adview): a plain frame that an ad is shown
// in, and the listener told of its full-screen and display events.
package com.applovin.adview

import android.content.Context
import android.widget.FrameLayout
import com.applovin.sdk.AppLovinAd

class AppLovinAdView(context: Context) : FrameLayout(context)

enum class AppLovinAdViewDisplayErrorCode { UNSPECIFIED }

interface AppLovinAdViewEventListener {
    fun adOpenedFullscreen(ad: AppLovinAd?, adView: AppLovinAdView?)
    fun adClosedFullscreen(ad: AppLovinAd?, adView: AppLovinAdView?)
    fun adLeftApplication(ad: AppLovinAd?, adView: AppLovinAdView?)
    fun adFailedToDisplay(ad: AppLovinAd?, adView: AppLovinAdView?, code: AppLovinAdViewDisplayErrorCode?)
}
