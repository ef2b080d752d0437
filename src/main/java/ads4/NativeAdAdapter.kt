/*
 * Wraps an AdMob NativeAd so it can be shown as a ViewAd. show() looks up a layout factory for the
 * unit's style through AdMobAdHelper and has it create a view holder. It attaches the holder's
 * root to the given parent, fills the holder's views from the ad's assets, and finally hands the
 * ad to the NativeAdView. notifyDelegate records an oid that replaces this ad's own oid in the
 * paid-event callback. release destroys the wrapped NativeAd.
 */
package ads4

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import app.ads.admob.AdMobAdHelper
import app.ads5.ViewAd
import app.callbacks.ResultCallback

import com.google.android.gms.ads.nativead.NativeAd
import com.kk.adpack.config.AdUnit

/**
 * Native广告包装类，先只用AdMob的
 */
class NativeAdAdapter(
    val nativeAd: NativeAd,
    oid: String,
    adUnit: AdUnit
) : ViewAd(oid, adUnit) {
    /**托管广告*/
    private var delegateOid: String? = null

    /**
     * Only a show() call made after this one uses the stored oid, because the paid listener is
     * built inside show().
     */
    override fun notifyDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun release() {
        // Only the NativeAd is destroyed; delegateOid stays set.
        nativeAd.destroy()
    }

    override fun show(parent: ViewGroup) {
        // A delegate oid wins when present: with own oid "A" and delegate "B", the paid listener
        // reports "B".
        val currentOid = delegateOid ?: this.oid
        val adData = AdMobAdHelper.getAdByFormat(adUnit.style)
        // If no factory matches the style, nothing happens: the parent keeps its old views and
        // visibility.
        if (adData != null) {
            nativeAd.setOnPaidEventListener(
                ResultCallback(
                    11,
                    currentOid,
                    this
                )
            )
            val holder: NativeAdViewHolder = adData.createViewHolder(parent)
            adData.mediaScaleType()
            val scaleType = ImageView.ScaleType.CENTER_CROP
            // The root is detached from any earlier parent because ViewGroup.addView throws
            // IllegalStateException for a child that already has a parent.
            parent.removeAllViews()
            val root = holder.getRoot()
            val rootParent = root.parent
            if (rootParent is ViewGroup) {
                rootParent.removeView(root)
            }
            parent.addView(root)
            parent.visibility = View.VISIBLE
            val ad = this.nativeAd
            val adView = holder.getNativeAdView()
            val mediaView = holder.getMediaView()
            val headlineView = holder.getHeadlineView()
            val bodyView = holder.getBodyView()
            val ctaView = holder.getCallToActionView()
            val iconView = holder.getIconView()
            // Registering the asset views lets the NativeAdView link clicks to those views. Price,
            // rating, store and advertiser are cleared because this layout binds none of them.
            adView.mediaView = mediaView
            adView.headlineView = headlineView
            adView.bodyView = bodyView
            adView.callToActionView = ctaView
            adView.iconView = iconView
            adView.priceView = null
            adView.starRatingView = null
            adView.storeView = null
            adView.advertiserView = null
            headlineView.text = ad.headline
            if (mediaView != null) {
                val mediaContent = ad.mediaContent
                if (mediaContent != null) {
                    mediaView.mediaContent = mediaContent
                }
                val layoutParams = mediaView.layoutParams
                // 高度为wrap_content时延后调整媒体视图
                if (layoutParams.height == -2) {
                    mediaView.post(AdRunnable(0, layoutParams, mediaView))
                } else {
                    // With a fixed or match-parent height, the CENTER_CROP scale type is applied
                    // right away.
                    mediaView.imageScaleType = scaleType
                }
            }
            // A missing body or call-to-action becomes INVISIBLE and keeps its space, while a
            // missing icon below becomes GONE and collapses.
            if (ad.body == null) {
                bodyView.visibility = View.INVISIBLE
            } else {
                bodyView.visibility = View.VISIBLE
                bodyView.text = ad.body
            }
            if (ad.callToAction == null) {
                ctaView.visibility = View.INVISIBLE
            } else {
                ctaView.visibility = View.VISIBLE
                ctaView.text = ad.callToAction
            }
            val icon = ad.icon
            if (icon == null) {
                // The holder may supply no icon view, so each use is null-checked.
                if (iconView != null) {
                    iconView.visibility = View.GONE
                }
            } else {
                if (iconView != null) {
                    iconView.setImageDrawable(icon.drawable)
                }
                if (iconView != null) {
                    iconView.visibility = View.VISIBLE
                }
            }
            ad.price
            ad.store
            ad.starRating
            ad.advertiser
            // setNativeAd comes last, after every asset view has been assigned and filled.
            adView.setNativeAd(ad)
        }
    }
}
