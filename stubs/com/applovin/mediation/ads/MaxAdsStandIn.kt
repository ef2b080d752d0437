// Stand-in for AppLovin MAX's ad classes (com.applovin.mediation.ads): loads succeed and are reported
// on the main thread; the banner shows a plain "Ad" placeholder, full-screen ads a plain placeholder dialog.
package com.applovin.mediation.ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.StandInMaxAd
import com.applovin.mediation.maxMainHandler

private fun label(context: Context, text: String) = TextView(context).apply {
    this.text = text
    gravity = Gravity.CENTER
    setTextColor(Color.BLACK)
    setBackgroundColor(Color.LTGRAY)
}

class MaxAdView(val adUnitId: String, val adFormat: MaxAdFormat, context: Context) : FrameLayout(context) {
    private var listener: MaxAdViewAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    var autoRefresh = true
        private set

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    /**
     * Kept but never called here; MAX calls it with each ad's revenue.
     */
    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    /**
     * Always succeeds with the placeholder and never calls onAdLoadFailed; MAX fetches a real ad.
     */
    fun loadAd() {
        maxMainHandler.post {
            removeAllViews()
            addView(label(context, "Ad"), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            listener?.onAdLoaded(StandInMaxAd(adUnitId, adFormat))
        }
    }

    fun startAutoRefresh() {
        autoRefresh = true
    }

    fun stopAutoRefresh() {
        autoRefresh = false
    }

    fun destroy() {
        removeAllViews()
        listener = null
    }
}

/** Shared by the full-screen stand-ins: a placeholder dialog whose closing reports onAdHidden. */
abstract class MaxFullscreenAdBase(val adUnitId: String, private val format: MaxAdFormat, protected val activity: Activity?) {
    @JvmField protected var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    var isReady = false
        private set

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {
        revenueListener = listener
    }

    fun loadAd() {
        maxMainHandler.post {
            isReady = true
            listener?.onAdLoaded(StandInMaxAd(adUnitId, format))
        }
    }

    /**
     * Shows even when no load has completed, unlike MAX, which shows only a ready ad.
     */
    @JvmOverloads
    fun showAd(placement: String? = null) {
        val host = activity ?: return
        val ad = StandInMaxAd(adUnitId, format)
        isReady = false
        val dialog = Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(label(host, format.label + " ad"))
        dialog.setOnDismissListener { listener?.onAdHidden(ad) }
        dialog.show()
        listener?.onAdDisplayed(ad)
        onShown(ad)
    }

    protected open fun onShown(ad: MaxAd) {}

    fun destroy() {
        listener = null
    }
}

class MaxInterstitialAd(adUnitId: String, activity: Activity?) :
    MaxFullscreenAdBase(adUnitId, MaxAdFormat.INTERSTITIAL, activity)

class MaxRewardedAd private constructor(adUnitId: String, activity: Activity?) :
    MaxFullscreenAdBase(adUnitId, MaxAdFormat.REWARDED, activity) {

    /**
     * Fires all three callbacks the moment the dialog opens, with an empty zero reward; MAX
     * rewards after playback.
     */
    override fun onShown(ad: MaxAd) {
        val rewarded = listener as? MaxRewardedAdListener ?: return
        rewarded.onRewardedVideoStarted(ad)
        rewarded.onRewardedVideoCompleted(ad)
        rewarded.onUserRewarded(ad, object : MaxReward {
            override val label = ""
            override val amount = 0
        })
    }

    companion object {
        private val instances = HashMap<String, MaxRewardedAd>()

        @JvmStatic
        fun getInstance(adUnitId: String, activity: Activity?): MaxRewardedAd =
            instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId, activity) }
    }
}
