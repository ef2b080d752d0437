/*
 * Adapts three generated layout bindings to the NativeAdViewHolder interface, so code that fills a
 * native ad reaches the same set of views whichever layout was inflated. Each constructor copies
 * the binding's root, ad view, headline, body, call-to-action and icon into fields once, and tags
 * the instance with a kind value. Every getter switches on that kind, but each branch returns the
 * same field, so results depend only on which binding was passed in. No media view is read from
 * any of these layouts.
 */
package nativead

import ads4.NativeAdViewHolder
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import databinding.Banner200Binding
import databinding.Banner205Binding
import databinding.Banner210Binding

class NativeAdViewsA : NativeAdViewHolder {
    private val root: NativeAdView
    val adView: NativeAdView
    private val headlineView: AppCompatTextView
    private val bodyView: AppCompatTextView
    private val callToActionView: AppCompatTextView
    private val iconView: AppCompatImageView
    /**
     * Set to 0 for Banner200Binding, 1 for Banner205Binding and 2 for Banner210Binding; the
     * getters' else branch is the one taken for 2.
     */
    private val kind: Int

    constructor(binding: Banner200Binding) {
        kind = 0
        root = binding.root
        adView = binding.adView
        headlineView = binding.adHeadline
        bodyView = binding.adBody
        callToActionView = binding.adCallToAction
        iconView = binding.adIcon
    }

    constructor(binding: Banner205Binding) {
        kind = 1
        root = binding.root
        adView = binding.adView
        headlineView = binding.adHeadline
        bodyView = binding.adBody
        callToActionView = binding.adCallToAction
        iconView = binding.adIcon
    }

    constructor(binding: Banner210Binding) {
        kind = 2
        root = binding.root
        adView = binding.adView
        headlineView = binding.adHeadline
        bodyView = binding.adBody
        callToActionView = binding.adCallToAction
        iconView = binding.adIcon
    }

    /**
     * Distinct from getRoot: root is the binding's top view while this is its adView child, even
     * though both are typed NativeAdView.
     */
    override fun getNativeAdView(): NativeAdView {
        return when (kind) {
            0 -> {
                adView
            }

            1 -> {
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

            1 -> {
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

            1 -> {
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

            1 -> {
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

            1 -> {
                callToActionView
            }

            else -> {
                callToActionView
            }
        }
    }

    /**
     * Null for every kind, since none of the three bindings supplies a media view, so callers must
     * handle a missing media slot.
     */
    override fun getMediaView(): MediaView? {
        return when (kind) {
            0 -> {
                null
            }

            1 -> {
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

            1 -> {
                root
            }

            else -> {
                root
            }
        }
    }
}
