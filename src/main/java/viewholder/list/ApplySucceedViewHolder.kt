/*
 * Builds the RecyclerView holder for the apply-succeeded row. Factory inflates the layout, checks
 * that three required child views exist, then wraps the root and the OK text view in a
 * LinearTextBinding. A missing view stops creation with a NullPointerException that names that
 * view's resource, so the layout and these ID checks must change together.
 */
package viewholder.list

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.LinearTextBinding

class ApplySucceedViewHolder(val binding: LinearTextBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

    object Factory {

        @JvmStatic
        fun create(parent: ViewGroup): ApplySucceedViewHolder {
            val view = android.support.v4.media.a_2.j(parent, R.layout.apply_succeed_item, parent, false)
            // The lookups run in the order okTV, resultIV, resultTV. The first missing view is the
            // one reported, and the views after it are not checked.
            val okTV = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.okTV)
            if (okTV == null) {
                val missingId = view.resources.getResourceName(R.id.okTV)
                throw NullPointerException(buildString {
                    append("Missing required view with ID: ")
                    append(missingId)
                })
            } else {
                val resultIV = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.resultIV)
                if (resultIV == null) {
                    val missingResultIV = view.resources.getResourceName(R.id.resultIV)
                    throw NullPointerException(buildString {
                        append("Missing required view with ID: ")
                        append(missingResultIV)
                    })
                } else {
                    val resultTV = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.resultTV)
                    if (resultTV == null) {
                        val missingResultTV = view.resources.getResourceName(R.id.resultTV)
                        throw NullPointerException(buildString {
                            append("Missing required view with ID: ")
                            append(missingResultTV)
                        })
                    } else {
                        // Only okTV goes into the binding, and resultIV and resultTV are only
                        // checked for presence. The cast throws ClassCastException if the layout
                        // root is not a LinearLayout.
                        val binding = LinearTextBinding(view as LinearLayout, okTV)
                        return ApplySucceedViewHolder(binding)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val TYPE = 0
    }
}
