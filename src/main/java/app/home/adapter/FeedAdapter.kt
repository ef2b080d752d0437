/*
 * Backs a RecyclerView feed of mixed items (keyboard previews, titles, theme pages, native ads, a
 * subscribe action and a loading footer) held in one mutable list. getItemViewType turns each item
 * class into a layout resource id, onCreateViewHolder turns that same id back into a holder, and
 * onBindViewHolder binds only when holder and item types agree. addItems inserts pages ahead of
 * the loading footer, and setHasMore adds or removes that footer. Native ad slots bound without an
 * ad are reported through adCallback.
 */
package app.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.subscribe.ui.model.SubscribeFeedItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.TitleItem
import com.bralerix.data.model.keyboard.PreviewItem
import app.click.ClickHandler
import ui.binding2.MoreAppsItemBinding
import viewholder.list.AdPlaceholderViewHolder
import viewholder.list.LoadingViewHolder
import viewholder.list.NativeAdViewHolder
import viewholder.list.TitleViewHolder
import app.home.holder.PreviewViewHolder
import app.home.holder.ThemePageViewHolder
import feed.action.FeedActionViewHolder
import app.callback4.PositionListener
import app.callback4.ValueListener
import app.ui.callback.ViewActionCallback

@SuppressLint("NotifyDataSetChanged")
class FeedAdapter(activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(activity)
    /**
     * The list is public and mutable, so any direct change must be followed by a matching notify
     * call, as the methods below do.
     */
    val items = arrayListOf<Item>()

    var listener: ValueListener<Any>? = null

    /**
     * Receives the adapter position of each NativeAdItem that is bound while its ad is still null.
     */
    var adCallback: PositionListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Layout ids double as view types, so this mapping and the one in onCreateViewHolder must list
     * the same ids; any other item class falls back to the ad placeholder layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is PreviewItem -> R.layout.preview_keyboard_item
            is TitleItem -> R.layout.title_item
            is LoadingViewItem -> R.layout.item_list_loading
            is NativeAdItem -> R.layout.native_ad_item
            is ThemePageItem -> R.layout.more_apps_item_no_title
            is SubscribeFeedItem -> R.layout.item_subscribe_feed_action
            else -> R.layout.ad_placeholder_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // A branch runs only when both holder and item match, so loading footers and ad
        // placeholders get no binding here and keep their state from creation.
        when {
            holder is PreviewViewHolder && item is PreviewItem -> {
                holder.bind(item, ViewActionCallback(this, 5))
            }
            holder is TitleViewHolder && item is TitleItem -> {
                holder.bind(item)
            }
            holder is ThemePageViewHolder && item is ThemePageItem -> {
                holder.bind(item)
            }
            holder is NativeAdViewHolder && item is NativeAdItem -> {
                holder.bind(item)
                // The slot is bound first and its position is reported afterwards, on every bind,
                // so an empty ad slot scrolled back into view is reported again.
                if (item.ad == null) {
                    adCallback?.onPositionSelected(position)
                }
            }
            holder is FeedActionViewHolder && item is SubscribeFeedItem -> {
                // 绑定ViewHolder数据
                holder.refreshVisibility()
                // 设置点击事件
                holder.itemView.setOnClickListener(ClickHandler(11, this, item))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            R.layout.preview_keyboard_item -> PreviewViewHolder.Factory.create(parent)
            R.layout.title_item -> TitleViewHolder.Factory.create(inflater, parent)
            R.layout.item_list_loading -> LoadingViewHolder.Factory.create(parent)
            R.layout.native_ad_item -> NativeAdViewHolder.Factory.create(inflater, parent)
            R.layout.more_apps_item_no_title -> ThemePageViewHolder(
                MoreAppsItemBinding.inflate(inflater, parent), ViewActionCallback(this, 2))
            R.layout.item_subscribe_feed_action -> FeedActionViewHolder.Factory.create(inflater, parent)
            else -> AdPlaceholderViewHolder.Factory.create(inflater, parent)
        }
        return holder
    }

    /** Replaces the list; a loading footer comes back through [setHasMore]. */
    fun setItems(newItems: List<Item>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /** Appends a page, ahead of the loading footer when there is one. */
    fun addItems(newItems: List<Item>) {
        // For example, with [A, B, Loading] the footer index is 2, so [C, D] goes in at 2, giving
        // [A, B, C, D, Loading] and a range insert of (2, 2); with no footer the page is appended
        // at items.size.
        val footer = items.indexOfLast { it is LoadingViewItem }
        val start = if (footer >= 0) footer else items.size
        items.addAll(start, newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    /** Shows the loading footer while more pages may come and drops it when none do. */
    fun setHasMore(hasMore: Boolean) {
        val footer = items.indexOfLast { it is LoadingViewItem }
        // A footer is added only when none exists, so repeated true calls still leave just one;
        // false removes the last footer found.
        if (hasMore && footer < 0) {
            items.add(LoadingViewItem(true))
            notifyItemInserted(items.lastIndex)
        } else if (!hasMore && footer >= 0) {
            items.removeAt(footer)
            notifyItemRemoved(footer)
        }
    }

    fun setNativeAdsShown(shown: Boolean) {
        if (items.isEmpty()) return
        // hasShow is changed in place on the existing item objects, so the full rebind below is
        // what makes the holders see it; an empty list returns before any notification.
        items.filterIsInstance<NativeAdItem>().forEach {
            it.hasShow = shown
        }
        notifyDataSetChanged()
    }
}
