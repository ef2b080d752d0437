/*
 * Binds the seven views of the cool font detail layout, which sit under a LinearLayout root.
 * inflate always inflates without attaching, optionally adds the root to parent, and then calls
 * bind. bind finds each id below the root, throws NullPointerException naming the first id that is
 * absent, and casts the root.
 */
package com.ikeyboard.theme.silver.pink.minny.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bralerix.plugin.ad.AdContainerView
import com.ikeyboard.theme.silver.pink.minny.R

/** Views of layout activity_zalle_rio_detail (the cool font detail screen). */
class ActivityZalleRioDetailBinding(
    private val rootView: LinearLayout,
    @JvmField val adContainer: AdContainerView,
    @JvmField val editInput: AppCompatEditText,
    @JvmField val focusView: View,
    @JvmField val ivClose: AppCompatImageView,
    @JvmField val ivShare: AppCompatImageView,
    @JvmField val recyclerList: RecyclerView,
    @JvmField val title: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Same as the three-argument form, with no parent and no attaching.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityZalleRioDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityZalleRioDetailBinding {
            // attachToParent is not passed to the inflater, so it returns the layout root rather
            // than the parent. The parent only shapes the root's layout params.
            val root = inflater.inflate(R.layout.activity_zalle_rio_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that [view] lacks. */
        @JvmStatic
        fun bind(view: View): ActivityZalleRioDetailBinding {
            // The order of these lookups decides which id the error names when several are absent.
            // The search covers only the views below view.
            val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer) ?: throw missing(view, R.id.adContainer)
            val editInput = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.editInput) ?: throw missing(view, R.id.editInput)
            val focusView = ViewBindings.findChildViewById<View>(view, R.id.focusView) ?: throw missing(view, R.id.focusView)
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose) ?: throw missing(view, R.id.ivClose)
            val ivShare = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivShare) ?: throw missing(view, R.id.ivShare)
            val recyclerList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerList) ?: throw missing(view, R.id.recyclerList)
            val title = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title) ?: throw missing(view, R.id.title)
            // The cast throws ClassCastException if the layout's root is not a LinearLayout; it
            // runs only after every lookup has succeeded.
            return ActivityZalleRioDetailBinding(view as LinearLayout, adContainer, editInput, focusView, ivClose, ivShare, recyclerList, title)
        }

        /**
         * Returns the exception rather than throwing it, so the elvis operator at each lookup can
         * throw it. The message carries the full resource name of the id.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
