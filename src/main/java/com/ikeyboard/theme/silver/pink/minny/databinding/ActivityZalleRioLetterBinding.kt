/*
 * Binds the four views of the single-letter cool font layout under a LinearLayout root: the action
 * text, the close and share icons, and the letter text. Inflation never attaches during inflate,
 * so bind always receives the layout's own root. bind then resolves each id below that root and
 * throws for the first one that is missing.
 */
package com.ikeyboard.theme.silver.pink.minny.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.ikeyboard.theme.silver.pink.minny.R

/** Views of layout activity_zalle_rio_letter (one letter of a cool font). */
class ActivityZalleRioLetterBinding(
    private val rootView: LinearLayout,
    @JvmField val actionText: AppCompatTextView,
    @JvmField val ivClose: AppCompatImageView,
    @JvmField val ivShare: AppCompatImageView,
    @JvmField val tvLetter: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityZalleRioLetterBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityZalleRioLetterBinding {
            // parent only supplies layout params here. Attaching happens on the next line, so the
            // inflater's result stays the layout root.
            val root = inflater.inflate(R.layout.activity_zalle_rio_letter, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that [view] lacks. */
        @JvmStatic
        fun bind(view: View): ActivityZalleRioLetterBinding {
            // The lookup order sets which id the error names: actionText first and tvLetter last.
            val actionText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.actionText) ?: throw missing(view, R.id.actionText)
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose) ?: throw missing(view, R.id.ivClose)
            val ivShare = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivShare) ?: throw missing(view, R.id.ivShare)
            val tvLetter = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvLetter) ?: throw missing(view, R.id.tvLetter)
            // The root cast fails with ClassCastException if the layout's root is not a
            // LinearLayout.
            return ActivityZalleRioLetterBinding(view as LinearLayout, actionText, ivClose, ivShare, tvLetter)
        }

        /**
         * Returns the exception for the caller to throw, naming the id by its full resource name
         * rather than its int value.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
