// Stand-in for the Google Mobile Ads SDK's app-open ad: load succeeds, show() opens a plain placeholder.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.mainHandler
import com.google.android.gms.ads.showPlaceholder

class AppOpenAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    var onPaidEventListener: OnPaidEventListener? = null
    val responseInfo: ResponseInfo = ResponseInfo(null, null)

    fun show(activity: Activity) = showPlaceholder(activity, "App open ad", fullScreenContentCallback)

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        const val APP_OPEN_AD_ORIENTATION_PORTRAIT = 1
        const val APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, orientation: Int, callback: AppOpenAdLoadCallback) {
            // The load always succeeds and ignores the request and the orientation. The SDK
            // fetches an ad and may call onAdFailedToLoad instead.
            mainHandler.post { callback.onAdLoaded(AppOpenAd(adUnitId)) }
        }
    }
}
