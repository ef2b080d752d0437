/*
 * Shows AI style choices in a RecyclerView, one tile per AiPicToPicFeatureItem, each with its
 * description and preview image. submitList swaps in a new list and redraws everything.
 * onCreateViewHolder checks that the preview image and title exist before building the binding and
 * throws a NullPointerException naming the first missing id. Each holder receives the listener
 * when it is created, and each bind sets a click handler that carries the holder and its item.
 */
package diy.ai.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.ai.data.AiPicToPicFeatureItem
import app.common.click.MultiClickListener
import databinding.ItemDiyBgAiStyleBinding
import viewholder.DiyBgStyleViewHolder

class DiyBgStyleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<AiPicToPicFeatureItem>()

    /**
     * Read only in onCreateViewHolder, so replacing it does not affect holders that were already
     * created.
     */
    var listener: ((AiPicToPicFeatureItem) -> Any?)? = null

    /** Position of the chosen style, -1 before a choice. */
    var selectIndex = -1

    override fun getItemCount(): Int {
        return items.size
    }

    /** Shows [list] in place of the current styles. */
    fun submitList(list: List<AiPicToPicFeatureItem>) {
        // Clearing first means passing this adapter's own items list leaves it empty, because
        // addAll then copies from the list it has just cleared.
        items.clear()
        items.addAll(list)
        // Redraws every row without computing a diff, which makes it simple but costly for long
        // lists.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)

        // A null from getOrNull, for a position past the end, leaves the holder unbound.
        if (holder is DiyBgStyleViewHolder && item != null) {
            holder.binding.apply {
                tvTitle.text = item.featureDesc
                ivPreview.apply {
                    Glide.with(this)
                        .load(item.featureImage)
                        .placeholder(R.color.diy_ai_holder_color)
                        .into(this)
                }
                // Rebuilt on each bind so a recycled tile reports its current style item.
                root.setOnClickListener(MultiClickListener(5, holder, item))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        val view = inflater.inflate(R.layout.item_diy_bg_ai_style, parent, false)
        // Views are looked up one by one; the id of the first missing one is reported
        var missingId = R.id.ivPreview
        val ivPreview = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPreview)
        if (ivPreview != null) {
            missingId = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle)
            if (tvTitle != null) {
                // The root must be a ConstraintLayout, otherwise the cast throws
                // ClassCastException.
                val binding = ItemDiyBgAiStyleBinding(view as ConstraintLayout, ivPreview, tvTitle)
                return DiyBgStyleViewHolder(binding, listener)
            }
        }
        // missingId is whichever of ivPreview or tvTitle failed to resolve.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
