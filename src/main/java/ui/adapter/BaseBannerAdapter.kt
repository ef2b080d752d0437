/*
 * Base for looping banner adapters. Subclasses create and bind the views, while this class pads
 * the item count with extraCount extra positions. It also maps each adapter position back to a
 * real item index through CommonUtils.wrapIndex.
 */
package ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.silver.pink.minny.R
import app.misc.CommonUtils

/**
 * 基类的banner adapter，给定一个list，实现了多的item
 */
abstract class BaseBannerAdapter<T, VH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<VH>() {

    @JvmField
    val items = ArrayList<T>()

    /**
     * 额外产生的item的个数
     */
    var extraCount = 2

    /**
     * With 0 or 1 items no extra positions are added; with 3 items and extraCount 2 the count is
     * 5.
     */
    override fun getItemCount(): Int {
        if (items.size > 1) {
            return items.size + extraCount
        }
        return items.size;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createViewHolder(parent)

    /**
     * 子类在这里实现创建自己的ViewHolder
     */
    abstract fun createViewHolder(parent: ViewGroup): VH


    override fun onBindViewHolder(holder: VH, position: Int) {
        val realPosition = toRealPosition(position)
        val data = items[realPosition]
        holder.itemView.setTag(R.id.banner_data_key, data)
        holder.itemView.setTag(R.id.banner_pos_key, realPosition) // 真实的position
        bindItem(holder, items[realPosition])
    }

    /** The data shown at the adapter [position]. */
    fun getItem(position: Int): T = items[toRealPosition(position)]

    fun toRealPosition(position: Int): Int {
        // The wrap is told to trim only when extraCount is exactly 2. Changing extraCount also
        // changes the item count without notifying the adapter.
        val shouldCut = (extraCount == 2)
        return CommonUtils.wrapIndex(position, items.size, shouldCut)
    }

    /**
     * 子类在这里绑定Item的data数据
     */
    abstract fun bindItem(holder: VH, item: T)

    /**
     * set方法
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(itemList: List<T>) {
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }
}
