// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads: not rebuilt here.
// Loads always succeed (callbacks posted on the main thread), banners show a plain "Ad" placeholder
// view, full-screen ads a plain placeholder dialog; the callbacks are reported as the SDK would.
package com.google.android.gms.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal val mainHandler = Handler(Looper.getMainLooper())

internal fun placeholderLabel(context: Context, text: String): TextView = TextView(context).apply {
    this.text = text
    gravity = Gravity.CENTER
    setTextColor(Color.BLACK)
    setBackgroundColor(Color.LTGRAY)
}

/** Shows a full-screen ad as a plain dialog; closing it reports the dismissal. */
internal fun showPlaceholder(activity: Activity, label: String, callback: FullScreenContentCallback?, onShown: () -> Unit = {}) {
    val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    dialog.setContentView(placeholderLabel(activity, label))
    dialog.setOnDismissListener { callback?.onAdDismissedFullScreenContent() }
    dialog.show()
    // Showed and impression are reported as soon as the dialog opens, and onShown runs after them.
    // Clicks and paid events are never reported, unlike the SDK.
    callback?.onAdShowedFullScreenContent()
    callback?.onAdImpression()
    onShown()
}

object MobileAds {
    private var requestConfiguration = RequestConfiguration.Builder().build()

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener?) {
        val status = InitializationStatus(mapOf("com.google.android.gms.ads.MobileAds" to AdapterStatus(AdapterStatus.State.READY, "stand-in", 0)))
        // The call is posted, so the listener runs on the main thread after initialize returns. It
        // gets one adapter entry that is always READY, where the SDK reports the status of each of
        // its adapters.
        mainHandler.post { listener?.onInitializationComplete(status) }
    }

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }

    @JvmStatic
    fun getRequestConfiguration(): RequestConfiguration = requestConfiguration
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var ids: List<String> = emptyList()
        fun setTestDeviceIds(ids: List<String>?): Builder = apply { this.ids = ids ?: emptyList() }
        fun build() = RequestConfiguration(ids)
    }
}

class AdRequest private constructor(val networkExtras: Map<Class<*>, Bundle>) {
    class Builder {
        private val extras = HashMap<Class<*>, Bundle>()
        fun addNetworkExtrasBundle(adapter: Class<*>, bundle: Bundle): Builder = apply { extras[adapter] = bundle }
        fun build() = AdRequest(extras)
    }
}

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String, val responseInfo: ResponseInfo?) :
    AdError(code, message, domain)

class ResponseInfo(val responseId: String?, val mediationAdapterClassName: String?)

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long) {
    companion object {
        const val PRECISION_UNKNOWN = 0
        const val PRECISION_ESTIMATED = 1
        const val PRECISION_PUBLISHER_PROVIDED = 2
        const val PRECISION_PRECISE = 3
    }
}

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class AdSize(val width: Int, val height: Int) {
    fun getWidthInPixels(context: Context): Int = (width * context.resources.displayMetrics.density).toInt()
    fun getHeightInPixels(context: Context): Int = (height * context.resources.displayMetrics.density).toInt()

    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)

        // The height is width*50/320 in integer math, with 50 as the least, so a width of 360
        // gives 56. The SDK sizes this banner from the device's screen instead.
        @JvmStatic
        fun getPortraitAnchoredAdaptiveBannerAdSize(context: Context?, width: Int): AdSize =
            AdSize(width, maxOf(50, width * 50 / 320))

        // This always uses the portrait formula, and orientation is never checked.
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context?, width: Int): AdSize =
            getPortraitAnchoredAdaptiveBannerAdSize(context, width)
    }
}

/** Banner view: loadAd puts a placeholder label in and reports onAdLoaded. */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var onPaidEventListener: OnPaidEventListener? = null
        @JvmName("assignOnPaidEventListener") set
    val responseInfo: ResponseInfo = ResponseInfo(null, null)

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        onPaidEventListener = listener
    }

    /**
     * This fetches nothing and never fails. A missing adSize falls back to BANNER, where the SDK
     * throws IllegalStateException if ad size or ad unit id is unset.
     */
    fun loadAd(request: AdRequest) {
        mainHandler.post {
            removeAllViews()
            val size = adSize ?: AdSize.BANNER
            addView(placeholderLabel(context, "Ad"), LayoutParams(LayoutParams.MATCH_PARENT, size.getHeightInPixels(context)))
            adListener?.onAdLoaded()
        }
    }

    fun destroy() {
        removeAllViews()
    }

    /**
     * These are empty here, while the SDK pauses and resumes the banner.
     */
    fun pause() {}
    fun resume() {}
}

class VideoOptions private constructor(val startMuted: Boolean) {
    class Builder {
        private var startMuted = true
        fun setStartMuted(muted: Boolean): Builder = apply { startMuted = muted }
        fun build() = VideoOptions(startMuted)
    }
}

/** Native ad loader: loadAd hands the listener one native ad with placeholder assets. */
class AdLoader private constructor(
    private val context: Context,
    private val listener: AdListener?,
    private val nativeListener: com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener?,
) {
    fun loadAd(request: AdRequest) {
        mainHandler.post {
            nativeListener?.onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd.placeholder(context))
            listener?.onAdLoaded()
        }
    }

    class Builder(private val context: Context, private val adUnitId: String) {
        private var listener: AdListener? = null
        private var nativeListener: com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener? = null
        fun withNativeAdOptions(options: com.google.android.gms.ads.nativead.NativeAdOptions): Builder = this
        fun withAdListener(listener: AdListener): Builder = apply { this.listener = listener }
        fun forNativeAd(listener: com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener): Builder =
            apply { nativeListener = listener }
        fun build() = AdLoader(context, listener, nativeListener)
    }
}
