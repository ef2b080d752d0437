package theme.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.ClickDispatcher
import app.ui.util.setDebouncedClickListener
import com.bralerix.ui.MultiActionThunk
import britenix.BritenixContentViewItem
import ui.binding2.ItemBritenixPreviewBinding
import ui.binding2.BritenixDetailBinding

internal class BritenixPreviewAdapter(
    val viewType: Int,
    val listener: MultiActionThunk,
) : ListAdapter<BritenixContentViewItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {
    /**
     * The layout follows the constructor's viewType, not the per-position argument, so every row
     * in one adapter is the same kind.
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
                BritenixViewHolder(binding, listener)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is BritenixViewHolder -> {
                holder.binding.tvContent.text = item.britenix.content
                // Set again on every bind because holders are recycled; the dispatcher is given
                // the holder, which carries the listener.
                holder.binding.root.setDebouncedClickListener(
                    clickAction = ClickDispatcher(holder, 10),
                )
            }
            is ImageViewHolder -> holder.binding.secondaryText.text = item.britenix.content
        }
    }

    class BritenixViewHolder(
        val binding: ItemBritenixPreviewBinding,
        val listener: MultiActionThunk,
    ) : RecyclerView.ViewHolder(binding.root)

    class ImageViewHolder(val binding: BritenixDetailBinding) :
        RecyclerView.ViewHolder(binding.root)
}
