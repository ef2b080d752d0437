/*
 * Builds native ad views for a set of numbered layout styles, and pairs each style with a provider
 * of its style resources. Each NativeAdLayoutFactory's createViewHolder inflates one layout in the
 * parent's context without attaching it. It then looks up the child views it needs by id, casts
 * the root to NativeAdView, and wraps the views in a generated binding inside a holder. Every
 * factory reads, and may replace, the one layoutInflater field of the enclosing object, so the
 * inflater follows the context of the most recent parent. A layout missing a looked-up id fails
 * with NullPointerException naming the resource, and a root that is not a NativeAdView fails the
 * cast.
 */
package ui.ads.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ads.view.ResourceProvider
import ads.view.ViewResources
import ads4.NativeAdLayoutFactory
import ads4.NativeAdViewHolder
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.ikeyboard.theme.silver.pink.minny.R
import adbinding.Banner200Binding
import adbinding.Banner201Binding
import adbinding.Banner202Binding
import adbinding.Banner203Binding
import adbinding.Banner204Binding
import adbinding.Banner205Binding
import adbinding.Banner210Binding
import adbinding.Native206Binding
import adbinding.Native207Binding
import adbinding.Native208Binding
import adbinding.Native209Binding
import adbinding.NativeStyle300Binding
import adbinding.NativeStyle301Binding
import adbinding.NativeStyle302Binding
import adbinding.NativeStyle303Binding
import adbinding.NativeStyle304Binding
import adbinding.NativeStyle305Binding
import ads.nativestyle.NativeBannerStyle200
import ads.nativestyle.NativeBannerStyle201
import ads.nativestyle.NativeBannerStyle202
import ads.nativestyle.NativeBannerStyle203
import ads.nativestyle.NativeBannerStyle204
import ads.nativestyle.NativeBannerStyle205
import ads.nativestyle.NativeBannerStyle206
import ads.nativestyle.NativeBannerStyle207
import ads.nativestyle.NativeBannerStyle208
import ads.nativestyle.NativeBannerStyle209
import ads.nativestyle.NativeBannerStyle210
import ads.nativestyle.NativeStyle300
import ads.nativestyle.NativeStyle301
import ads.nativestyle.NativeStyle302
import ads.nativestyle.NativeStyle303
import ads.nativestyle.NativeStyle304
import ads.nativestyle.NativeStyle305
import nativead.Banner200Holder
import nativead.Banner201Holder
import nativead.Banner202Holder
import nativead.Banner203Holder
import nativead.Banner204Holder
import nativead.Native300Holder
import nativead.Native301Holder
import nativead.Native302Holder
import nativead.Native303Holder
import nativead.Native304Holder

/**
 * Singleton holding one shared inflater, seventeen layout factories and seventeen ResourceProvider
 * objects. Each layout factory has a provider with the same style number. All factory objects are
 * built once, when this object is first used, and keep no state of their own. The only mutable
 * state is layoutInflater, so every factory call can change what the next call starts from.
 * Between calls the object holds the most recent inflater, and with it that inflater's context.
 */
object NativeAdViewFactories {
    // Shared inflater, recreated by any factory whose parent has a different context
    var layoutInflater: LayoutInflater? = null

    /**
     * Style 200 inflates admob_native_banner_style_200. The layout must contain adChoice, bodyTV,
     * ctaTV, iconIV, logoIconContainer and titleTV under the root. Six views go into
     * Banner200Binding, and Banner200Holder wraps it.
     */
    val banner200Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // Every call inflates a fresh view tree, so nothing is reused between calls and each
        // returned holder owns its own views. The steps run in a fixed order: choose the inflater,
        // inflate, check the required ids one by one, cast the root, then build binding and
        // holder. The first failing step throws, and nothing is returned.
        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // The field is replaced whenever the caller's context differs, so each screen
            // inflates with its own context and theme.
            if (layoutInflater?.context != parent.context) {
                // Worked case: on the very first call the field is null, so null != parent.context
                // holds and an inflater is created. A second call with a parent from the same
                // context compares equal and keeps it. A parent from another context replaces it.
                layoutInflater = LayoutInflater.from(parent.context)
            }
            // Because layoutInflater is a var on an object, Kotlin cannot smart-cast it to
            // non-null after the check, so the elvis supplies a non-null inflater for the
            // compiler. The elvis also stores the inflater it creates. With attachToRoot false,
            // the parent only provides layout parameters. The returned view is the layout's own
            // root, and the caller must add it to a parent.
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_banner_style_200, parent, false)
            // findChildViewById searches below root and returns null when no view has the id. The
            // failure message uses getResourceName, so a missing adChoice reads "Missing required
            // view with ID: <package>:id/adChoice". This check runs before the cast, so a missing
            // adChoice is reported even when the root type is also wrong.
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            // Throws ClassCastException when the layout's top element is not a NativeAdView.
            // adView and root are the same instance, so the binding receives one view under two
            // static types.
            val adView = root as NativeAdView
            // If a view has this id but is not an AppCompatTextView, the assignment throws
            // ClassCastException rather than NullPointerException.
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            // The CardView is only checked for presence. Removing logoIconContainer from the
            // layout makes every call fail here.
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // The constructor takes root, adView, body, cta, icon, headline in that order. body,
            // cta and headline share one type, so swapping them still compiles but shows ad text
            // in the wrong views.
            return Banner200Holder(
                Banner200Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    headline
                )
            )
        }
    }
    /**
     * Each getLayoutInfo call constructs a new NativeBannerStyle200, and nothing is cached.
     * Callers pair this provider with banner200Factory by number only.
     */
    val presenter200Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeBannerStyle200()
        }
    }

    /**
     * Style 201 runs the same steps as style 200 on admob_native_banner_style_201 and requires the
     * same six ids. The views go into Banner201Binding inside Banner201Holder. Banner201Holder
     * also wraps the style 206 binding, so a change to that holder affects both styles.
     */
    val banner201Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // With a null field the comparison is null against a real context, which always
            // differs, so the first call of any factory creates the inflater.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            // The parent decides the LayoutParams type of the inflated root but does not receive
            // it as a child.
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_banner_style_201, parent, false)
            // The lookup order decides which missing id is reported first: adChoice before bodyTV,
            // ctaTV, iconIV, logoIconContainer and titleTV.
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // The binding gets six views. adChoice and logoIconContainer were required to exist
            // but are not among them.
            return Banner201Holder(
                Banner201Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    headline
                )
            )
        }
    }
    /**
     * Returns a new NativeBannerStyle201 on every call, and the caller owns each instance.
     */
    val presenter201Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeBannerStyle201()
        }
    }

    /**
     * Style 202 differs from styles 200 and 201 in one id: its CardView must have the id
     * iconTvContainer, not logoIconContainer. Banner202Holder also wraps the style 207 binding.
     */
    val banner202Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // Keeps the shared inflater only while parents keep coming from the same context.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            // Inflates admob_native_banner_style_202 without attaching it to parent.
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_banner_style_202, parent, false)
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            // The local keeps the name logoIconContainer, but the id searched is iconTvContainer.
            // A layout that uses logoIconContainer here fails this check.
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.iconTvContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconTvContainer)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // Returns Banner202Holder over Banner202Binding, built from the same six views as the
            // earlier banner styles.
            return Banner202Holder(
                Banner202Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    headline
                )
            )
        }
    }
    /**
     * Provides NativeBannerStyle202, a new instance per call.
     */
    val presenter202Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeBannerStyle202()
        }
    }

    /**
     * Style 203 uses admob_native_banner_style_203 with the same required ids as style 200.
     * Banner203Holder also serves style 208.
     */
    val banner203Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // Replaces the inflater when this parent's context is not the one the field was
            // created from.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_banner_style_203, parent, false)
            // Failures name the missing resource, so a missing bodyTV in style 203 reports
            // id/bodyTV, not a generic error.
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            // The cast ties this factory to layouts whose root element is a NativeAdView.
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // Argument order matches the other banner bindings: root, adView, body, cta, icon,
            // headline.
            return Banner203Holder(
                Banner203Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    headline
                )
            )
        }
    }
    /**
     * Provides NativeBannerStyle203, built fresh on each call.
     */
    val presenter203Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeBannerStyle203()
        }
    }

    /**
     * Style 204 uses admob_native_banner_style_204 with the standard six ids. Banner204Holder also
     * wraps the style 209 binding.
     */
    val banner204Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // After this check the field matches parent.context unless something resets it before
            // the next line runs.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_banner_style_204, parent, false)
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            // The icon must be an AppCompatImageView. A plain ImageView with this id passes the
            // null check but fails the assignment's cast.
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // Builds Banner204Binding from six views and returns it as a NativeAdViewHolder.
            return Banner204Holder(
                Banner204Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    headline
                )
            )
        }
    }
    /**
     * Provides NativeBannerStyle204, one new instance per call.
     */
    val presenter204Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeBannerStyle204()
        }
    }

    /**
     * Style 205 uses admob_native_banner_style_205. It adds one required id to the standard six:
     * rlAd, typed as RelativeLayout. Its binding goes into Banner200Holder, so that holder serves
     * styles 200, 205 and 210.
     */
    val banner205Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // The same context check as every factory in this object, so a call here can change
            // the inflater used by the next call of any other factory.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_banner_style_205, parent, false)
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            // The layout must contain rlAd as a RelativeLayout, or this call throws. The view is
            // checked but not passed on.
            val middleView = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rlAd)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rlAd)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // Pairs Banner205Binding with Banner200Holder. A change to Banner200Holder's
            // constructor must keep accepting this binding.
            return Banner200Holder(
                Banner205Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    headline
                )
            )
        }
    }
    /**
     * Provides NativeBannerStyle205, built new per call.
     */
    val presenter205Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeBannerStyle205()
        }
    }

    /**
     * Style 206 inflates admob_native_banner_style_206 with the standard six ids. It builds
     * Native206Binding but returns it inside Banner201Holder.
     */
    val native206Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // Reuses the shared inflater when its context matches this parent's context.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_banner_style_206, parent, false)
            // A missing adChoice fails here with the resource name in the message, before any
            // further lookups run.
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // Native206Binding takes the same six views in the same order as the banner bindings.
            return Banner201Holder(
                Native206Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    headline
                )
            )
        }
    }
    /**
     * Provides NativeBannerStyle206, a fresh instance on every call.
     */
    val presenter206Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeBannerStyle206()
        }
    }

    /**
     * Style 207 inflates admob_native_banner_style_207, requires the standard six ids, and wraps
     * Native207Binding in Banner202Holder.
     */
    val native207Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // An inflater created for another context is dropped here in favour of one for this
            // parent.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_banner_style_207, parent, false)
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            // Style 207 looks for logoIconContainer, unlike style 202, whose holder it shares.
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // Returns Banner202Holder, so styles 202 and 207 reach callers through the same holder
            // class.
            return Banner202Holder(
                Native207Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    headline
                )
            )
        }
    }
    /**
     * Provides NativeBannerStyle207, constructed per call.
     */
    val presenter207Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeBannerStyle207()
        }
    }

    /**
     * Style 208 inflates admob_native_banner_style_208. It requires the standard six ids plus rlAd
     * as a RelativeLayout, and wraps Native208Binding in Banner203Holder.
     */
    val native208Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // The same context check as all factories, so the field reflects whichever factory ran
            // last.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_banner_style_208, parent, false)
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            // As in style 205, rlAd must exist and be a RelativeLayout, or creation fails.
            val middleView = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rlAd)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rlAd)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // Banner203Holder here wraps Native208Binding, so the holder class serves styles 203
            // and 208.
            return Banner203Holder(
                Native208Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    headline
                )
            )
        }
    }
    /**
     * Provides NativeBannerStyle208, new on every call.
     */
    val presenter208Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeBannerStyle208()
        }
    }

    /**
     * Style 209 inflates admob_native_banner_style_209 with the standard six ids and returns
     * Native209Binding inside Banner204Holder.
     */
    val native209Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // Creates or keeps the shared inflater based on this parent's context.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_banner_style_209, parent, false)
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            // The root of admob_native_banner_style_209 must be a NativeAdView for the cast to
            // succeed.
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // Banner204Holder thus serves styles 204 and 209.
            return Banner204Holder(
                Native209Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    headline
                )
            )
        }
    }
    /**
     * Provides NativeBannerStyle209, a new instance per call.
     */
    val presenter209Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeBannerStyle209()
        }
    }

    /**
     * Style 210 inflates admob_native_banner_style_210. Like style 202, it requires the CardView
     * under the id iconTvContainer, and it wraps Banner210Binding in Banner200Holder.
     */
    val native210Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // Replaces the inflater when the parent's context differs from the stored one.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_banner_style_210, parent, false)
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            // The id is iconTvContainer here too. Renaming it in the layout breaks styles 202 and
            // 210 only.
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.iconTvContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconTvContainer)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // Third user of Banner200Holder, after styles 200 and 205.
            return Banner200Holder(
                Banner210Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    headline
                )
            )
        }
    }
    /**
     * Provides NativeBannerStyle210, built per call.
     */
    val presenter210Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeBannerStyle210()
        }
    }

    /**
     * Style 300 inflates admob_native_style_300. Its binding takes seven views, with the MediaView
     * between icon and headline. It also requires rlAd and wraps the result in Native300Holder.
     */
    val style300Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // The same shared-inflater rule as the banner factories: the field follows the latest
            // parent's context.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_style_300, parent, false)
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            // mediaContent must be a MediaView, the view that shows the ad's media. Unlike the
            // other extra ids, it is passed into the binding.
            val mediaContent = ViewBindings.findChildViewById<MediaView>(root, R.id.mediaContent)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mediaContent)}")
            // Style 300 checks rlAd but not mediaGroup, unlike styles 301 to 305.
            val middleView = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rlAd)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rlAd)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // Seven arguments, in the order root, adView, body, cta, icon, mediaContent, headline.
            // Native300Holder also wraps the style 305 binding.
            return Native300Holder(
                NativeStyle300Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    mediaContent,
                    headline
                )
            )
        }
    }
    /**
     * Provides NativeStyle300, a new instance each call.
     */
    val presenter300Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeStyle300()
        }
    }

    /**
     * Style 301 inflates admob_native_style_301 and requires, beyond the style 300 ids, a
     * ConstraintLayout with the id mediaGroup. The result is returned in Native301Holder.
     */
    val style301Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // Context check shared with every factory above.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_style_301, parent, false)
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            val mediaContent = ViewBindings.findChildViewById<MediaView>(root, R.id.mediaContent)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mediaContent)}")
            // mediaGroup must exist as a ConstraintLayout, or the call throws. Only mediaContent
            // from the media area reaches the binding.
            val mediaContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.mediaGroup)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mediaGroup)}")
            val middleView = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rlAd)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rlAd)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // The seven-view argument order is the same as style 300. Three views were required
            // but not passed: adChoice, logoIconContainer and rlAd, along with mediaGroup.
            return Native301Holder(
                NativeStyle301Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    mediaContent,
                    headline
                )
            )
        }
    }

    /**
     * Provides NativeStyle301, constructed fresh per call.
     */
    val presenter301Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeStyle301()
        }
    }

    /**
     * Style 302 uses admob_native_style_302 with the same required ids as style 301, including
     * mediaGroup, and returns Native302Holder.
     */
    val style302Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // Picks up a new inflater when this parent comes from a different context.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_style_302, parent, false)
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            // If mediaContent is missing, the error names id/mediaContent. If it has the wrong
            // view type, the assignment throws ClassCastException.
            val mediaContent = ViewBindings.findChildViewById<MediaView>(root, R.id.mediaContent)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mediaContent)}")
            val mediaContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.mediaGroup)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mediaGroup)}")
            val middleView = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rlAd)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rlAd)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // Builds NativeStyle302Binding from seven views.
            return Native302Holder(
                NativeStyle302Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    mediaContent,
                    headline
                )
            )
        }
    }

    /**
     * Provides NativeStyle302, one new instance per call.
     */
    val presenter302Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeStyle302()
        }
    }

    /**
     * Style 303 uses admob_native_style_303 with the style 301 set of required ids and returns
     * Native303Holder.
     */
    val style303Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // Keeps or replaces the shared inflater by comparing contexts.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_style_303, parent, false)
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            val mediaContent = ViewBindings.findChildViewById<MediaView>(root, R.id.mediaContent)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mediaContent)}")
            val mediaContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.mediaGroup)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mediaGroup)}")
            val middleView = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rlAd)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rlAd)}")
            // The headline is looked up last, so a layout missing several ids reports the earliest
            // one in this order.
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // Builds NativeStyle303Binding, which takes seven views.
            return Native303Holder(
                NativeStyle303Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    mediaContent,
                    headline
                )
            )
        }
    }

    /**
     * Provides NativeStyle303, constructed on each call.
     */
    val presenter303Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeStyle303()
        }
    }

    /**
     * Style 304 uses admob_native_style_304 with the style 301 set of required ids and returns
     * Native304Holder.
     */
    val style304Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // This factory also writes the shared field, like all the others.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_style_304, parent, false)
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            val mediaContent = ViewBindings.findChildViewById<MediaView>(root, R.id.mediaContent)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mediaContent)}")
            val mediaContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.mediaGroup)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mediaGroup)}")
            val middleView = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rlAd)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rlAd)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // Builds NativeStyle304Binding, using the same seven-view order as styles 300 to 303.
            return Native304Holder(
                NativeStyle304Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    mediaContent,
                    headline
                )
            )
        }
    }

    /**
     * Provides NativeStyle304, a fresh instance per call.
     */
    val presenter304Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeStyle304()
        }
    }

    /**
     * Style 305 uses admob_native_style_305 with the style 301 set of required ids. Its binding
     * goes into Native300Holder, which therefore serves styles 300 and 305.
     */
    val style305Factory = object : NativeAdLayoutFactory {
        override fun mediaScaleType() {
            val scaleType = ImageView.ScaleType.CENTER_CROP
        }

        override fun createViewHolder(parent: ViewGroup): NativeAdViewHolder {
            // The same context comparison as every factory, and the last place this object
            // replaces its inflater.
            if (layoutInflater?.context != parent.context) {
                layoutInflater = LayoutInflater.from(parent.context)
            }
            val root = (layoutInflater
                ?: LayoutInflater.from(parent.context).also { layoutInflater = it })
                .inflate(R.layout.admob_native_style_305, parent, false)
            val adChoice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.adChoice)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.adChoice)}")
            val adView = root as NativeAdView
            val body = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.bodyTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.bodyTV)}")
            val cta = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.ctaTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.ctaTV)}")
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iconIV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.iconIV)}")
            val logoIconContainer = ViewBindings.findChildViewById<CardView>(root, R.id.logoIconContainer)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.logoIconContainer)}")
            val mediaContent = ViewBindings.findChildViewById<MediaView>(root, R.id.mediaContent)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mediaContent)}")
            val mediaContainer = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.mediaGroup)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.mediaGroup)}")
            val middleView = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rlAd)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rlAd)}")
            val headline = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.titleTV)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.titleTV)}")
            // Pairs NativeStyle305Binding with Native300Holder. A change to that holder must still
            // accept bindings from both style 300 and style 305.
            return Native300Holder(
                NativeStyle305Binding(
                    root,
                    adView,
                    body,
                    cta,
                    icon,
                    mediaContent,
                    headline
                )
            )
        }
    }

    /**
     * Provides NativeStyle305, built new on every call. Like every provider here, it shares no
     * state with the layout factories.
     */
    val presenter305Factory = object : ResourceProvider {
        override fun getLayoutInfo(): ViewResources {
            return NativeStyle305()
        }
    }
}
