/*
 * Plain holders for native ad layouts: each class keeps views that a layout factory already found,
 * with root first and adView second, both typed NativeAdView. None of them implements ViewBinding
 * or looks anything up, so whether root and adView are the same view depends on the building code.
 * The Banner and Native2xx classes carry icon, headline, body and call-to-action views, and the
 * NativeAdSource classes add a MediaView. Holding these views does not register them with the
 * NativeAdView; that takes the Mobile Ads SDK's set-view calls on it.
 */
package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

// The views of the native ad layouts admob_native_banner_style_200..210 and admob_native_style_300..305,
// as their layout factories in ui.ads.binding.NativeAdViewFactories look them up.

class Banner200Binding(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adHeadline: AppCompatTextView,
)

/**
 * Has the same six fields as Banner200Binding, but as a separate class it cannot stand in where
 * Banner200Binding is expected.
 */
class Banner201Binding(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adHeadline: AppCompatTextView,
)

class Banner202Binding(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adHeadline: AppCompatTextView,
)

class Banner203Binding(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adHeadline: AppCompatTextView,
)

class Banner204Binding(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adHeadline: AppCompatTextView,
)

/**
 * The last of the consecutive banner numbers 200 to 205.
 */
class Banner205Binding(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adHeadline: AppCompatTextView,
)

/**
 * Banner numbering jumps from 205 to 210; the numbers 206 to 209 belong to the Native classes
 * below.
 */
class Banner210Binding(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adHeadline: AppCompatTextView,
)

/**
 * Named Native but shaped like the banners, with icon, headline, body and call to action and no
 * MediaView field.
 */
class Native206Binding(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adHeadline: AppCompatTextView,
)

class Native207Binding(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adHeadline: AppCompatTextView,
)

class Native208Binding(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adHeadline: AppCompatTextView,
)

/**
 * The last icon-only class; every class after it adds adMedia.
 */
class Native209Binding(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adHeadline: AppCompatTextView,
)

/** Style 300. */
class NativeAdSourceL(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adMedia: MediaView,
    val adHeadline: AppCompatTextView,
)

/** Style 301. */
class NativeAdSourceM(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adMedia: MediaView,
    val adHeadline: AppCompatTextView,
)

/** Style 302. */
class NativeAdSourceN(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adMedia: MediaView,
    val adHeadline: AppCompatTextView,
)

/** Style 303. */
class NativeAdSourceO(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adMedia: MediaView,
    val adHeadline: AppCompatTextView,
)

/** Style 304. */
class NativeAdSourceP(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adMedia: MediaView,
    val adHeadline: AppCompatTextView,
)

/** Style 305. */
class NativeAdSourceQ(
    val root: NativeAdView,
    val adView: NativeAdView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatTextView,
    val adIcon: AppCompatImageView,
    val adMedia: MediaView,
    val adHeadline: AppCompatTextView,
)
