/*
 * Shows BritenixContentViewItem lists in one of two layouts, picked for the whole adapter by the
 * constructor's viewType rather than per position: 1 builds a BritenixDetailBinding header holder,
 * and any other value builds an item holder over item_britenix_detail_list. Binding writes each
 * item's content text into whichever holder was built. New lists go through ListAdapter.submitList
 * and are diffed by BritenixItemDiffCallback.
 */
package britenix

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.FrameTextBinding
import ui.binding2.BritenixDetailBinding

class BritenixDetailAdapter(
    val viewType: Int
) : ListAdapter<BritenixContentViewItem, RecyclerView.ViewHolder>(BritenixItemDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (this.viewType == 1) {
            val binding = BritenixDetailBinding.inflate(inflater, parent)
            return HeaderViewHolder(binding)
        }
        val view = inflater.inflate(R.layout.item_britenix_detail_list, parent, false)
        // Looks up tvContent by hand, as a generated binding would, and fails fast with the
        // resource name if the layout lacks it.
        val content = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvContent)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tvContent)
            )
        // The cast needs the layout's root to be a FrameLayout, or it throws ClassCastException.
        val binding = FrameTextBinding(view as FrameLayout, content)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        when (holder) {
            is HeaderViewHolder -> {
                holder.binding.primaryText.text = item.item.content
            }
            is ItemViewHolder -> {
                holder.binding.textView.text = item.item.content
            }
        }
    }

    class HeaderViewHolder(
        val binding: BritenixDetailBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class ItemViewHolder(
        val binding: FrameTextBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
