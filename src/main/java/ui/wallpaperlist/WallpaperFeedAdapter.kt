/*
 * Feeds a RecyclerView with a mixed list of titles, wallpapers, story templates, native ads,
 * loading rows and apply-success rows. getItemViewType maps each element to a layout resource ID.
 * onCreateViewHolder turns that ID back into a holder and wires click listeners that receive the
 * adapter and the holder. onBindViewHolder fills a holder only when the item and holder types
 * agree. Callers fill the public items list and must notify the adapter themselves; setAdsShown is
 * the only method here that redraws.
 */
package ui.wallpaperlist

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.selledor.viewholder.SimpleItemHolder
import callback.ItemClickCallback
import com.bumptech.glide.Glide
import com.common.widgets.RatioImageView
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.ApplySucceedItem
import com.bralerix.data.model.InternalWallpaperItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.TitleItem
import com.bralerix.data.model.WallpaperItem
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.ui.maker.data.InsStoryTemplate
import common.HolderClickListener
import ui.binding2.RatioImageBinding
import ui.binding2.CardImageBinding3
import wallpaper.feed.WallpaperViewHolder
import ui.listeners.ClickListener
import app.sticker.ActionClickListener
import app.ui.ActionClickListener2
import viewholder.list.AdPlaceholderViewHolder
import viewholder.list.ApplySucceedViewHolder
import viewholder.list.EmptyViewHolder
import viewholder.list.InternalWallpaperViewHolder
import viewholder.list.NativeAdViewHolder
import viewholder.list.TitleViewHolder

@SuppressLint("NotifyDataSetChanged")
class WallpaperFeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Typed as Any, but every element is cast to Item on lookup, so a non-Item element throws
     * ClassCastException.
     */
    val items = arrayListOf<Any>()
    var itemClickCallback: ItemClickCallback? = null
    var itemCallback: ItemCallback? = null
    /** Told of a tapped wallpaper: the feed's wallpapers and the tapped one. */
    var contentListener: ((List<Wallpaper>, Wallpaper) -> Unit)? = null
    /**
     * Called with the adapter position whenever a native ad row is bound while its ad is still
     * null, and called again on each rebind until the ad is set.
     */
    var adMissingCallback: PositionCallback? = null

    /**
     * The layout resource ID doubles as the view type, so the same constant selects the holder in
     * onCreateViewHolder. Anything that matches no branch gets the ad placeholder layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position] as Item
        return when {
            item is TitleItem -> R.layout.title_item
            item is InternalWallpaperItem -> R.layout.internal_wallpaper_item
            item is WallpaperItem -> {
                val wallpaper = item.wallpaper
                // A wallpaper of type 7 gets the auto-wallpaper layout and a SimpleItemHolder, and
                // any other type gets a WallpaperViewHolder. The two WallpaperItem branches in
                // onBindViewHolder follow the same split.
                if (wallpaper.type == 7) {
                    R.layout.item_auto_wallpaper
                } else {
                    R.layout.more_wallpaper_item
                }
            }
            item is InsStoryTemplate -> {
                R.layout.puzzle_item
            }
            item is NativeAdItem -> R.layout.native_ad_item
            item is LoadingViewItem -> R.layout.loading_item
            item is ApplySucceedItem -> R.layout.apply_succeed_item
            else -> R.layout.ad_placeholder_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.internal_wallpaper_item -> {
                InternalWallpaperViewHolder.Factory.create(parent)
            }

            R.layout.title_item -> {
                TitleViewHolder.Factory.createFrom(parent)
            }


            R.layout.more_wallpaper_item -> {
                val viewHolder = WallpaperViewHolder.WallpaperViewHolderFactory.create(parent)
                // The click listener is attached once, when the holder is created, and is given
                // this adapter and the holder rather than a fixed position.
                viewHolder.itemView.setOnClickListener(ActionClickListener(8, this, viewHolder))
                viewHolder
            }
            R.layout.puzzle_item -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.puzzle_item, parent, false)
                // Both child views are required; the first missing one is reported
                var missingId = R.id.previewIV
                // ivMark is only checked for presence; the binding keeps the root card and
                // previewIV. If ivMark is present but previewIV is not, missingId stays previewIV.
                // If ivMark is absent, previewIV is never checked.
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivMark) != null) {
                    val previewIV = ViewBindings.findChildViewById<RatioImageView>(view, R.id.previewIV)
                    if (previewIV != null) {
                        val viewHolder = CategoryViewHolder(CardImageBinding3(view as CardView, previewIV))
                        viewHolder.itemView.setOnClickListener(ClickListener(6, this, viewHolder))
                        return viewHolder
                    }
                } else {
                    missingId = R.id.ivMark
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }


            R.layout.native_ad_item -> {
                NativeAdViewHolder.Factory.createFrom(parent)
            }
            R.layout.loading_item -> {
                EmptyViewHolder.Factory.createFrom(parent)
            }
            R.layout.item_auto_wallpaper -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_auto_wallpaper, parent, false)
                // A missing previewIV fails at once with its resource name, and the layout root
                // must be a FrameLayout for the cast below.
                val previewIV = ViewBindings.findChildViewById<RatioImageView>(view, R.id.previewIV)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.previewIV)
                    )
                val viewHolder = SimpleItemHolder(RatioImageBinding(view as FrameLayout, previewIV))
                viewHolder.itemView.setOnClickListener(HolderClickListener(10, this, viewHolder))
                viewHolder
            }
            R.layout.apply_succeed_item -> {
                ApplySucceedViewHolder.Factory.create(parent)
            }

            else -> {
                AdPlaceholderViewHolder.Factory.createFrom(parent)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Each branch needs both the item type and the holder type. A pair that matches no branch,
     * such as an internal wallpaper or a loading row, is left as created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] as Item
        when {
            item is TitleItem && holder is TitleViewHolder -> {
                holder.bind(item)
            }
            item is WallpaperItem && holder is WallpaperViewHolder -> {
                holder.bind(item.wallpaper)
            }

            // Glide ties the request to the image view, so a reused holder's earlier load for
            // another row is replaced, and the placeholder colour shows until the thumbnail
            // arrives.
            item is InsStoryTemplate && holder is CategoryViewHolder -> {
                Glide.with(holder.itemView.context)
                    .load(item.thumbUrl)
                    .placeholder(R.color.wallpaper_feed_placeholder)
                    .into(holder.binding.ratioImage)
            }
            item is WallpaperItem && holder is SimpleItemHolder -> {
                val wallpaper = item.wallpaper
                Glide.with(holder.itemView.context)
                    .load(wallpaper.thumbUrl)
                    .placeholder(R.drawable.bg_auto_wall_default)
                    .into(holder.binding.ratioImage)
            }

            holder is NativeAdViewHolder && item is NativeAdItem -> {
                holder.bind(item)
                if (item.ad == null) {
                    adMissingCallback?.invoke(position)
                }
            }
            holder is ApplySucceedViewHolder && item is ApplySucceedItem -> {
                // A new listener is set on every bind, so the text view always acts on the item
                // now at this position.
                holder.binding.textView.setOnClickListener(ActionClickListener2(item, 18))

            }
        }
    }


    /**
     * Sets hasShow on every NativeAdItem and then redraws all rows, because ad rows can sit
     * anywhere. For example, ads at positions 3 and 9 both change and the whole list rebinds. An
     * empty list returns without notifying.
     */
    fun setAdsShown(showAd: Boolean) {
        if (items.isEmpty()) return
        val adItems = items.filterIsInstance<NativeAdItem>()
        adItems.forEach {
            it.hasShow = showAd
        }
        notifyDataSetChanged()
    }
}
