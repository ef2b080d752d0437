// Stand-in for AppLovin MAX's native ads (com.applovin.mediation.nativeAds): the loader inflates the
// app's layout through the binder, fills the title/body/CTA views with placeholder text and reports it.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.StandInMaxAd
import com.applovin.mediation.maxMainHandler

class MaxNativeAdViewBinder private constructor(
    val layoutId: Int,
    val titleTextViewId: Int,
    val bodyTextViewId: Int,
    val iconImageViewId: Int,
    val mediaContentViewGroupId: Int,
    val callToActionButtonId: Int,
    val advertiserTextViewId: Int,
    val optionsContentViewGroupId: Int,
) {
    class Builder(private val layoutId: Int) {
        private var title = -1
        private var body = -1
        private var icon = -1
        private var media = -1
        private var cta = -1
        private var advertiser = -1
        private var options = -1
        fun setTitleTextViewId(id: Int) = apply { title = id }
        fun setBodyTextViewId(id: Int) = apply { body = id }
        fun setIconImageViewId(id: Int) = apply { icon = id }
        fun setMediaContentViewGroupId(id: Int) = apply { media = id }
        fun setCallToActionButtonId(id: Int) = apply { cta = id }
        fun setAdvertiserTextViewId(id: Int) = apply { advertiser = id }
        fun setOptionsContentViewGroupId(id: Int) = apply { options = id }
        fun build() = MaxNativeAdViewBinder(layoutId, title, body, icon, media, cta, advertiser, options)
    }
}

class MaxNativeAdView(val binder: MaxNativeAdViewBinder, context: Context) : FrameLayout(context) {
    val mainView: View = LayoutInflater.from(context).inflate(binder.layoutId, this, true)
    val titleTextView: TextView? = findTextView(binder.titleTextViewId)
    val bodyTextView: TextView? = findTextView(binder.bodyTextViewId)
    val callToActionButton: View? = if (binder.callToActionButtonId == -1) null else findViewById(binder.callToActionButtonId)

    private fun findTextView(id: Int): TextView? = if (id == -1) null else findViewById(id) as? TextView

    /**
     * Fills only the title, body and call-to-action with fixed text; the icon, media, advertiser
     * and options views stay untouched, whereas MAX fills them from the ad.
     */
    internal fun render() {
        titleTextView?.text = "Ad"
        bodyTextView?.text = "Sponsored"
        (callToActionButton as? TextView)?.text = "Open"
    }

    companion object {
        /** The click on an ad's call-to-action view: the placeholder has no landing page, so nothing opens. */
        @JvmStatic
        fun b(ad: MaxNativeAd, view: View?) {}

        /** The ad view's posted step: its placeholder is filled in again. */
        @JvmStatic
        fun a(view: MaxNativeAdView) {
            view.render()
        }
    }
}

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
    open fun onNativeAdExpired(ad: MaxAd) {}
}

class MaxNativeAdLoader(val adUnitId: String, val context: Context) {
    private var listener: MaxNativeAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    /**
     * Always reports a load and never onNativeAdLoadFailed, and the revenue listener is never
     * called; MAX fetches and renders a real ad.
     */
    fun loadAd(view: MaxNativeAdView?) {
        maxMainHandler.post {
            view?.render()
            listener?.onNativeAdLoaded(view, StandInMaxAd(adUnitId, MaxAdFormat.NATIVE))
        }
    }

    /**
     * Does nothing here, unlike MAX, which releases the given native ad.
     */
    fun destroy(ad: MaxAd?) {}

    fun destroy() {
        listener = null
    }
}
