/*
 * Adapts Banner204Binding and Native209Binding to the NativeAdViewHolder interface, storing the
 * root, ad view, headline, body, call-to-action and icon found in the supplied binding. Kind
 * becomes 0 or 1 by constructor, and each getter switches on it, but the two branches return the
 * same field, so kind does not alter any returned view. Neither layout provides a media view here.
 */
package nativead

import ads4.NativeAdViewHolder
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import databinding.Banner204Binding
import databinding.Native209Binding

class NativeAdViewsE : NativeAdViewHolder {
    private val root: NativeAdView
    val adView: NativeAdView
    private val headlineView: AppCompatTextView
    private val bodyView: AppCompatTextView
    private val callToActionView: AppCompatTextView
    private val iconView: AppCompatImageView
    /**
     * 0 for Banner204Binding and 1 for Native209Binding; anything but 0 lands in the else branch,
     * which returns the same field as 0.
     */
    private val kind: Int

    constructor(binding: Banner204Binding) {
        kind = 0
        root = binding.root
        adView = binding.adView
        headlineView = binding.adHeadline
        bodyView = binding.adBody
        callToActionView = binding.adCallToAction
        iconView = binding.adIcon
    }

    constructor(binding: Native209Binding) {
        kind = 1
        root = binding.root
        adView = binding.adView
        headlineView = binding.adHeadline
        bodyView = binding.adBody
        callToActionView = binding.adCallToAction
        iconView = binding.adIcon
    }

    /**
     * Hands out the binding's adView, kept in its own field apart from root although both are
     * NativeAdView.
     */
    override fun getNativeAdView(): NativeAdView {
        return when (kind) {
            0 -> {
                adView
            }

            else -> {
                adView
            }
        }
    }

    override fun getBodyView(): AppCompatTextView {
        return when (kind) {
            0 -> {
                bodyView
            }

            else -> {
                bodyView
            }
        }
    }

    override fun getIconView(): AppCompatImageView {
        return when (kind) {
            0 -> {
                iconView
            }

            else -> {
                iconView
            }
        }
    }

    override fun getHeadlineView(): AppCompatTextView {
        return when (kind) {
            0 -> {
                headlineView
            }

            else -> {
                headlineView
            }
        }
    }

    override fun getCallToActionView(): AppCompatTextView {
        return when (kind) {
            0 -> {
                callToActionView
            }

            else -> {
                callToActionView
            }
        }
    }

    /**
     * Null for both kinds because no media view is read, so a caller showing media must check for
     * null.
     */
    override fun getMediaView(): MediaView? {
        return when (kind) {
            0 -> {
                null
            }

            else -> {
                null
            }
        }
    }

    override fun getRoot(): NativeAdView {
        return when (kind) {
            0 -> {
                root
            }

            else -> {
                root
            }
        }
    }
}
