/*
 * Lists interval choices as text cells, marks the one whose name equals selectedName and reports
 * taps to clickListener.
 */
package app.selledor.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.selledor.data.SelleDorIntervalTimeItem
import app.selledor.time.IntervalItemSelectHandler
import app.selledor.viewholder.PopupTimeHolder
import app.ui.util.setDebouncedClickListener

class SelleDorIntervalAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Compared with each item's name at bind time, so a change shows only after a rebind.
     */
    var selectedName: String? = null
    var clickListener: IntervalItemSelectHandler? = null
    val items = ArrayList<SelleDorIntervalTimeItem>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same holder type, so viewType is ignored.
        return PopupTimeHolder.Factory.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position) ?: return
        if (holder is PopupTimeHolder) {
            val selected = selectedName
            // The listener is read at bind time, so a later clickListener change reaches only rows
            // bound afterwards.
            val listener = clickListener
            val binding = holder.binding
            binding.tvTime.isSelected = item.name == selected
            val name = item.name
            val timeText = binding.tvTime
            timeText.text = name
            timeText.setDebouncedClickListener {
                listener?.invoke(item)
            }
        }
    }

}
