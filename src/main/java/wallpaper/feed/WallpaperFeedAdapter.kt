/*
 * Feeds a wallpaper list from a caller-owned items list, using layout ids as view types so
 * creation and binding stay paired. Every adapter method is final; onWallpaperSelected is the one
 * open member, empty here and left for subclasses. More-wallpaper rows get their click listener
 * once at creation, while apply-succeed rows get theirs on every bind.
 */
package wallpaper.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.click.MultiClickListener
import app.ui.ActionClickListener2
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.ApplySucceedItem
import com.bralerix.data.model.InternalWallpaperItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingItem
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.TitleItem
import com.bralerix.data.model.WallpaperItem
import viewholder.list.AdPlaceholderViewHolder
import viewholder.list.ApplySucceedViewHolder
import viewholder.list.EmptyViewHolder
import viewholder.list.InternalWallpaperViewHolder
import viewholder.list.NativeAdViewHolder
import viewholder.list.TitleViewHolder

open class WallpaperFeedAdapter(val items: ArrayList<Item>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    final override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The first matching branch wins, so an item that is both an InternalWallpaperItem and a
     * WallpaperItem gets the internal layout; anything unmatched gets the ad placeholder.
     */
    final override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is TitleItem -> R.layout.title_item
            item is InternalWallpaperItem -> R.layout.internal_wallpaper_item
            item is WallpaperItem -> R.layout.more_wallpaper_item
            item is NativeAdItem -> R.layout.native_ad_item
            item is LoadingItem -> R.layout.loading_item
            item is ApplySucceedItem -> R.layout.apply_succeed_item
            else -> R.layout.ad_placeholder_item
        }
    }

    /**
     * A branch runs only when holder and item types agree; internal wallpaper, loading and
     * placeholder rows are left as inflated.
     */
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is TitleItem && holder is TitleViewHolder) {
            holder.bind(item)
        } else if (item is WallpaperItem && holder is WallpaperViewHolder) {
            holder.bind(item.wallpaper)
        } else if (holder is NativeAdViewHolder && item is NativeAdItem) {
            holder.bindAd(item.ad)
        } else if (holder is ApplySucceedViewHolder && item is ApplySucceedItem) {
            // The listener is rebuilt on each bind so it always holds the item at this position.
            holder.binding.textView.setOnClickListener(ActionClickListener2(item, 18))
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.apply_succeed_item -> ApplySucceedViewHolder.Factory.create(parent)
        R.layout.internal_wallpaper_item -> InternalWallpaperViewHolder.Factory.create(parent)
        R.layout.more_wallpaper_item -> {
            WallpaperViewHolder.WallpaperViewHolderFactory.create(parent).apply {
                // Attached once per created holder, with the adapter and holder, so rebinding to
                // other positions does not replace it.
                itemView.setOnClickListener(
                    MultiClickListener(9, this@WallpaperFeedAdapter, this)
                )
            }
        }
        R.layout.native_ad_item -> NativeAdViewHolder.Factory.createFrom(parent)
        R.layout.title_item -> TitleViewHolder.Factory.createFrom(parent)
        R.layout.loading_item -> EmptyViewHolder.Factory.createFrom(parent)
        else -> AdPlaceholderViewHolder.Factory.createFrom(parent)
    }

    open fun onWallpaperSelected(items: ArrayList<Item>?, item: WallpaperItem) {
        // No-op; subclasses may override.
    }
}
