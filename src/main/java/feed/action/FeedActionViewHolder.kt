/*
 * Builds and refreshes the subscribe feed action row. Factory.create inflates the layout, checks
 * that each required child exists, and wraps the root and card in a FeedActionBinding.
 * refreshVisibility hides the card whenever Subscribe2.loaded is true.
 */
package feed.action

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ikeyboard.theme.silver.pink.minny.R
import com.ikeyboard.theme.silver.pink.minny.R.id as ViewIds
import subscribe.Subscribe2
import ui.binding2.FeedActionBinding

class FeedActionViewHolder(val binding: FeedActionBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Call again whenever Subscribe2.loaded may have changed, because the card shows only while it
     * is false.
     */
    fun refreshVisibility() {
        binding.cardContent.isVisible = !Subscribe2.loaded
    }

    object Factory {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup?): FeedActionViewHolder {
            // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
            val view = layoutInflater.inflate(R.layout.item_subscribe_feed_action, parent, false)
            // Id of the first required child that is missing.
            var missingId = ViewIds.bgViewOver
            // Children are checked in the order bgViewOver, cardContent, ivAction, tvContent, and
            // missingId moves on before each lookup, so it always names the first child not found.
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, ViewIds.bgViewOver) != null) {
                missingId = ViewIds.cardContent
                val cardContent = ViewBindings.findChildViewById<CardView>(view, ViewIds.cardContent)
                if (cardContent != null) {
                    missingId = ViewIds.ivAction
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, ViewIds.ivAction) != null) {
                        missingId = ViewIds.tvContent
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.tvContent) != null) {
                            // The root must be a FrameLayout, or this cast throws
                            // ClassCastException.
                            val binding = FeedActionBinding(view as FrameLayout, cardContent)
                            return FeedActionViewHolder(binding)
                        }
                    }
                }
            }
            // For example, if ivAction is absent, the message names ivAction's resource, because
            // missingId was set to it just before that lookup.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    companion object {
        const val viewType = 0
    }
}
