/*
 * Adapts the single NativeAdSourceO binding to NativeAdViewHolder, keeping root, ad view, media
 * view, headline, body, call-to-action and icon from construction onward and returning them
 * directly from the getters.
 */
package nativead

import ads4.NativeAdViewHolder
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import databinding.NativeAdSourceO

class NativeAdViewsI(binding: NativeAdSourceO) : NativeAdViewHolder {
    private val root: NativeAdView = binding.root
    private val adView: NativeAdView = binding.adView
    private val mediaView: MediaView = binding.adMedia
    private val headlineView: AppCompatTextView = binding.adHeadline
    private val bodyView: AppCompatTextView = binding.adBody
    private val callToActionView: AppCompatTextView = binding.adCallToAction
    private val iconView: AppCompatImageView = binding.adIcon

    override fun getNativeAdView(): NativeAdView {
        return adView
    }

    override fun getBodyView(): AppCompatTextView {
        return bodyView
    }

    override fun getIconView(): AppCompatImageView {
        return iconView
    }

    override fun getHeadlineView(): AppCompatTextView {
        return headlineView
    }

    override fun getCallToActionView(): AppCompatTextView {
        return callToActionView
    }

    /**
     * Returns a non-null MediaView, narrowing the nullable type other holders use, since adMedia
     * is always read from this binding.
     */
    override fun getMediaView(): MediaView {
        return mediaView
    }

    override fun getRoot(): NativeAdView {
        return root
    }

}
