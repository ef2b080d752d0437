/*
 * Shows the related theme list with native ads mixed in, using each item's class to pick a layout
 * id as its view type. onCreateViewHolder maps that id back to a holder type. onBindViewHolder
 * binds only when holder and item kinds match, so placeholder holders are never bound. setItems
 * replaces the whole list and redraws every row.
 */
package app.theme.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.callback.ViewActionCallback
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import app.home.holder.ThemePageViewHolder
import ui.binding2.MoreAppsItemBinding
import viewholder.list.AdPlaceholderViewHolder
import viewholder.list.NativeAdViewHolder

class ThemePageAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var clickListener: FeedClickHandler? = null
    /**
     * Backing list for counting and binding; setItems is the path that also notifies the adapter.
     */
    val items = arrayListOf<Item>()

    override fun getItemCount() = items.size

    fun setItems(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Layout ids double as view types; items that are neither native ads nor theme pages get the
     * placeholder layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is NativeAdItem -> R.layout.native_ad_item
            item is ThemePageItem -> R.layout.more_apps_item_no_title
            else -> R.layout.ad_placeholder_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is ThemePageViewHolder && item is ThemePageItem) {
            holder.bind(item)
        } else if (holder is NativeAdViewHolder && item is NativeAdItem) {
            holder.bindAd(item.ad)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.native_ad_item -> NativeAdViewHolder.Factory.createFrom(parent)
            R.layout.more_apps_item_no_title -> {
                // Each theme holder gets its own callback built from this adapter.
                val vcb = ViewActionCallback(this, 9)
                ThemePageViewHolder(
                    MoreAppsItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    ), vcb
                )
            }
            else -> {
                AdPlaceholderViewHolder.Factory.createFrom(parent)
            }
        }
    }
}
