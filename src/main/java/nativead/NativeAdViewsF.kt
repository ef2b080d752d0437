/*
 * Adapts NativeAdSourceL and NativeAdSourceQ to the NativeAdViewHolder interface, holding their
 * root, ad view, media view, headline, body, call-to-action and icon. Unlike NativeAdViewsA
 * through NativeAdViewsE, both bindings here provide a media view, so getMediaView gives a real
 * view though its declared type stays nullable. Kind is 0 or 1 by constructor, and every getter
 * returns the same field in each branch.
 */
package nativead

import ads4.NativeAdViewHolder
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import databinding.NativeAdSourceL
import databinding.NativeAdSourceQ

class NativeAdViewsF : NativeAdViewHolder {
    private val root: NativeAdView
    val adView: NativeAdView
    /**
     * Read from the binding's adMedia in both constructors, so it is never left unset and
     * getMediaView never yields null.
     */
    private val mediaView: MediaView
    private val headlineView: AppCompatTextView
    private val bodyView: AppCompatTextView
    private val callToActionView: AppCompatTextView
    private val iconView: AppCompatImageView
    /**
     * 0 for NativeAdSourceL, 1 for NativeAdSourceQ; it picks a branch in each getter but not a
     * different value.
     */
    private val kind: Int

    constructor(binding: NativeAdSourceL) {
        kind = 0
        root = binding.root
        adView = binding.adView
        mediaView = binding.adMedia
        headlineView = binding.adHeadline
        bodyView = binding.adBody
        callToActionView = binding.adCallToAction
        iconView = binding.adIcon
    }

    constructor(binding: NativeAdSourceQ) {
        kind = 1
        root = binding.root
        adView = binding.adView
        mediaView = binding.adMedia
        headlineView = binding.adHeadline
        bodyView = binding.adBody
        callToActionView = binding.adCallToAction
        iconView = binding.adIcon
    }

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
     * Both branches return the stored mediaView; the nullable return type comes from the
     * overridden signature, while the value here cannot be null.
     */
    override fun getMediaView(): MediaView? {
        return when (kind) {
            0 -> {
                mediaView
            }

            else -> {
                mediaView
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
