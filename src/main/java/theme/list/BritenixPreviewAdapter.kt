/*
 * Shows a preview's content strings as RecyclerView rows, one row per string. Every row is built
 * the same way because the layout depends on the viewType fixed for the whole adapter, not on the
 * item. Type 1 gives plain detail rows. Any other type gives preview rows with a debounced click
 * dispatcher, whose holders carry an action that reports that viewType to listener.
 */
package theme.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.ClickDispatcher
import app.ui.util.setDebouncedClickListener
import britenix.BritenixContentViewItem
import com.bralerix.ui.britenix.list.BritenixViewItem
import ui.binding2.ItemBritenixPreviewBinding
import ui.binding2.BritenixDetailBinding

internal class BritenixPreviewAdapter(
    val viewType: Int,
    val listener: (Int) -> Unit,
) : ListAdapter<BritenixContentViewItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {
    /**
     * The viewType passed in by RecyclerView is ignored in favour of the property.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            this.viewType == 1 -> {
                val binding = BritenixDetailBinding.inflate(inflater, parent)
                ImageViewHolder(binding)
            }
            else -> {
                val binding = ItemBritenixPreviewBinding.inflate(inflater, parent, false)
                // This action ignores its row: it passes the adapter's viewType, never a position,
                // so listener can't tell rows apart.
                BritenixViewHolder(binding) { listener(this.viewType) }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is BritenixViewHolder -> {
                holder.binding.tvContent.text = item.item.content
                holder.binding.root.setDebouncedClickListener(
                    clickListener = ClickDispatcher(holder, 10),
                )
            }
            is ImageViewHolder -> holder.binding.primaryText.text = item.item.content
        }
    }

    /** The detail's download progress and state as last reported; no row shows them. */
    var progress = 0
    var state = 0

    /** Shows the contents of [item], one row each. */
    fun setTheme(item: BritenixViewItem) {
        // A null content list submits an empty list, which clears every row; the new list is
        // diffed against the old one with ItemDiffCallback.
        submitList(item.content.orEmpty().map { BritenixContentViewItem(it) })
    }

    /**
     * Only stores the value; nothing is rebound or notified.
     */
    fun setThemeState(state: Int) {
        this.state = state
    }

    class BritenixViewHolder(
        val binding: ItemBritenixPreviewBinding,
        val clickAction: () -> Unit,
    ) : RecyclerView.ViewHolder(binding.root)

    class ImageViewHolder(val binding: BritenixDetailBinding) :
        RecyclerView.ViewHolder(binding.root)
}
