// Stand-in for the Google Mobile Ads SDK's native ads (com.google.android.gms.ads.nativead): a loaded
// native ad carries plain placeholder assets; NativeAdView and MediaView are plain frames.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.VideoOptions

interface MediaContent {
    val aspectRatio: Float
    val mainImage: Drawable?
    fun hasVideoContent(): Boolean
}

abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val icon: Image?
    abstract val mediaContent: MediaContent?
    abstract val price: String?
    abstract val store: String?
    abstract val starRating: Double?
    abstract val advertiser: String?
    abstract val responseInfo: ResponseInfo?
    abstract fun setOnPaidEventListener(listener: OnPaidEventListener?)
    abstract fun destroy()

    abstract class Image {
        abstract val drawable: Drawable?
        abstract val uri: Uri?
        abstract val scale: Double
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }

    companion object {
        internal fun placeholder(context: Context): NativeAd = PlaceholderNativeAd()
    }
}

private class PlaceholderNativeAd : NativeAd() {
    override val headline = "Ad"
    override val body = "Sponsored"
    override val callToAction = "Open"
    override val icon: Image = object : Image() {
        override val drawable: Drawable = ColorDrawable(Color.GRAY)
        override val uri: Uri? = null
        override val scale = 1.0
    }
    override val mediaContent: MediaContent = object : MediaContent {
        override val aspectRatio = 1.91f
        override val mainImage: Drawable = ColorDrawable(Color.LTGRAY)
        override fun hasVideoContent() = false
    }
    override val price: String? = null
    override val store: String? = null
    override val starRating: Double? = null
    override val advertiser: String? = null
    override val responseInfo = ResponseInfo(null, null)
    var paidListener: OnPaidEventListener? = null
    override fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }
    /**
     * This does nothing, and paidListener is never called, unlike the SDK, which reports paid
     * events.
     */
    override fun destroy() {}
}

class NativeAdOptions private constructor(val videoOptions: VideoOptions?, val adChoicesPlacement: Int) {
    class Builder {
        private var videoOptions: VideoOptions? = null
        private var adChoicesPlacement = ADCHOICES_TOP_RIGHT
        fun setVideoOptions(options: VideoOptions): Builder = apply { videoOptions = options }
        /**
         * These three setters drop their values and return the builder unchanged.
         */
        fun setReturnUrlsForImageAssets(value: Boolean): Builder = this
        fun setMediaAspectRatio(ratio: Int): Builder = this
        fun setRequestMultipleImages(value: Boolean): Builder = this
        fun setAdChoicesPlacement(placement: Int): Builder = apply { adChoicesPlacement = placement }
        fun build() = NativeAdOptions(videoOptions, adChoicesPlacement)
    }

    companion object {
        const val ADCHOICES_TOP_LEFT = 0
        const val ADCHOICES_TOP_RIGHT = 1
        const val ADCHOICES_BOTTOM_RIGHT = 2
        const val ADCHOICES_BOTTOM_LEFT = 3
    }
}

/** Shows the media content's main image, as a plain image. */
class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val image = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    var mediaContent: MediaContent? = null
        set(value) {
            field = value
            // Only the main image is shown; video content is never played, unlike the SDK's
            // MediaView.
            image.setImageDrawable(value?.mainImage)
        }
    var imageScaleType: ImageView.ScaleType? = null
        set(value) {
            field = value
            if (value != null) image.scaleType = value
        }
}

/** The frame an app lays its native ad assets out in; setNativeAd registers the ad with it. */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var priceView: View? = null
    var starRatingView: View? = null
    var storeView: View? = null
    var advertiserView: View? = null
    var adChoicesView: View? = null
    var imageView: View? = null
    var nativeAd: NativeAd? = null
        private set

    /**
     * This only stores the ad, while the SDK also uses the asset views to track clicks and
     * impressions.
     */
    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
    }

    fun destroy() {
        nativeAd = null
    }
}
