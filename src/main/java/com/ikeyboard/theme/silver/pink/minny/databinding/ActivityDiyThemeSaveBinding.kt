/*
 * Holds the views of the DIY theme save layout, found once so that callers read fields instead of
 * looking views up. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up each id below that root, throws on the first one that is absent, and casts the root to
 * ConstraintLayout. The nested preview frame gets its own binding, built by
 * LayoutDiyThemePreviewBinding.bind.
 */
package com.ikeyboard.theme.silver.pink.minny.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bralerix.plugin.ad.AdContainerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ikeyboard.theme.silver.pink.minny.R

/** Views of layout activity_diy_theme_save. */
class ActivityDiyThemeSaveBinding(
    private val rootView: ConstraintLayout,
    @JvmField val adContainer: AdContainerView,
    @JvmField val bgAdView: View,
    @JvmField val fabKeyboardPreviewSwitch: FloatingActionButton,
    @JvmField val ivDiyThemeSaveClose: AppCompatImageView,
    @JvmField val loadingIV: AppCompatImageView,
    @JvmField val themePreview: LayoutDiyThemePreviewBinding,
    @JvmField val themePreviewLayout: FrameLayout,
    @JvmField val tvAdUnlock: AppCompatTextView,
    @JvmField val tvDiyThemeSaveApply: AppCompatTextView,
    @JvmField val overlay: View,
    @JvmField val titleText: AppCompatTextView,
    @JvmField val subtitleText: AppCompatTextView,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    /**
     * Returns the root that was passed to bind, typed as ConstraintLayout so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Inflates with no parent, so the root takes no layout params from a container and is not
         * attached to one.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDiyThemeSaveBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityDiyThemeSaveBinding {
            // Inflates detached even when attaching, so the result is the layout's own root and
            // not the parent. The parent still supplies the root's layout params. The root is
            // added by hand only after inflation.
            val root = inflater.inflate(R.layout.activity_diy_theme_save, parent, false)
            // When attachToParent is true but parent is null, nothing is added and the detached
            // binding is still returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that [view] lacks. */
        @JvmStatic
        fun bind(view: View): ActivityDiyThemeSaveBinding {
            // The lookups run in this order and the first null throws, so when several ids are
            // absent only the earliest one here is named. findChildViewById searches below view
            // and never matches view itself.
            val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer) ?: throw missing(view, R.id.adContainer)
            val bgAdView = ViewBindings.findChildViewById<View>(view, R.id.bgAdView) ?: throw missing(view, R.id.bgAdView)
            val fabKeyboardPreviewSwitch = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fabKeyboardPreviewSwitch) ?: throw missing(view, R.id.fabKeyboardPreviewSwitch)
            val ivDiyThemeSaveClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_diy_theme_save_close) ?: throw missing(view, R.id.iv_diy_theme_save_close)
            val loadingIV = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.loadingIV) ?: throw missing(view, R.id.loadingIV)
            val themePreviewLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.theme_preview_layout) ?: throw missing(view, R.id.theme_preview_layout)
            val tvAdUnlock = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvAdUnlock) ?: throw missing(view, R.id.tvAdUnlock)
            val tvDiyThemeSaveApply = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_diy_theme_save_apply) ?: throw missing(view, R.id.tv_diy_theme_save_apply)
            val overlay = ViewBindings.findChildViewById<View>(view, R.id.overlay) ?: throw missing(view, R.id.overlay)
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.titleText) ?: throw missing(view, R.id.titleText)
            val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.subtitleText) ?: throw missing(view, R.id.subtitleText)
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar) ?: throw missing(view, R.id.progressBar)
            // themePreview is looked up last, only after every other lookup has passed, and its
            // view goes to LayoutDiyThemePreviewBinding.bind, which casts it to FrameLayout. The
            // cast of the root throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return ActivityDiyThemeSaveBinding(view as ConstraintLayout, adContainer, bgAdView, fabKeyboardPreviewSwitch, ivDiyThemeSaveClose, loadingIV, LayoutDiyThemePreviewBinding.bind(ViewBindings.findChildViewById<View>(view, R.id.themePreview) ?: throw missing(view, R.id.themePreview)), themePreviewLayout, tvAdUnlock, tvDiyThemeSaveApply, overlay, titleText, subtitleText, progressBar)
        }

        /**
         * Builds the exception without throwing it, so each lookup can throw it after the elvis
         * operator. getResourceName turns the int id into its full package:id/entry name, for
         * example one ending in id/adContainer.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
