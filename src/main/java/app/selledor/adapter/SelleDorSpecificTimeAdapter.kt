/*
 * Shows specific-time entries as text rows. The row whose name equals selectedName is marked
 * selected, and taps on any row are forwarded to selectListener. Each holder comes from
 * PopupTimeHolder.Factory, and all rows share one view type.
 */
package app.selledor.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.selledor.time.SpecificTimeItemSelectHandler
import app.selledor.viewholder.PopupTimeHolder
import app.ui.util.setDebouncedClickListener
import com.bralerix.selledor.data.SelleDorSpecificTimeItem

/**
 * 特定时间
 */
class SelleDorSpecificTimeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled directly by callers, who must also notify the adapter after any change.
     */
    val items = ArrayList<SelleDorSpecificTimeItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    /** interval 弹框 中的 speci 列表中的 item 点击事件 */
    var selectListener: SpecificTimeItemSelectHandler? = null

    /** 当前选中的 */
    var selectedName: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PopupTimeHolder.Factory.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (holder is PopupTimeHolder && item != null) {
            val selectedName = this.selectedName
            val handler = this.selectListener
            val binding = holder.binding
            // Selection is decided by comparing names, so entries with the same name are all
            // marked, and a new selectedName takes effect only once rows are bound again.
            binding.tvTime.isSelected = item.name == selectedName
            val name = item.name
            val textView = binding.tvTime
            textView.text = name
            // The handler is read at bind time, so a selectListener set later reaches only rows
            // bound after that.
            textView.setDebouncedClickListener { handler?.invoke(item) }
        }
    }
}
