/*
 * Feeds a mix of wallpaper preview, title, native ad, loading, more-wallpaper and ad placeholder
 * rows from the items list. Each row's layout id serves as its view type, so creation and binding
 * agree. The preview row nests a horizontal RecyclerView driven by WallpaperDetailAdapter and
 * shows the author and an apply or unlock label. Callers fill items directly and must notify the
 * adapter themselves, since nothing here changes the list.
 */
package wallpaper.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callback.ActivityAction
import app.click.ClickHandler
import app.ui.ActionClickListener
import app.util2.DispatchLambda
import app.util2.FragmentIdleTask
import com.common.widgets.HorizontalRecyclerView
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingItem
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.TitleItem
import com.bralerix.data.model.WallpaperItem
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem
import com.bralerix.data.model.wallpaper.isLocked
import ui.binding2.WallpaperPreviewItemBinding
import viewholder.list.AdPlaceholderViewHolder
import viewholder.list.EmptyViewHolder
import viewholder.list.NativeAdViewHolder
import viewholder.list.TitleViewHolder
import wallpaper.feed.WallpaperViewHolder

class WallpaperMainAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public mutable list read by count, type and bind; it must match what the adapter was last
     * notified about.
     */
    val items = ArrayList<Item>()
    var actionSource: ActivityAction? = null
    var authorSource: DispatchLambda? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Type checks run top to bottom and the first match wins; any item of another type falls to
     * the ad placeholder layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is WallpaperPreviewItem -> R.layout.wallpaper_preivew_item
            item is TitleItem -> R.layout.title_item
            item is NativeAdItem -> R.layout.native_ad_item
            item is LoadingItem -> R.layout.loading_item
            item is WallpaperItem -> R.layout.more_wallpaper_item
            else -> R.layout.ad_placeholder_item
        }
    }

    /**
     * Each branch needs both the holder and the item to match, so a mismatch, a loading row or a
     * placeholder row binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is PreviewViewHolder && item is WallpaperPreviewItem) {
            val binding: WallpaperPreviewItemBinding = holder.binding
            val context = binding.root.context
            val wallpaper = item.wallpaper
            // A new inner adapter and layout manager are made on every bind, so a recycled row
            // never keeps the previous wallpaper's pages.
            val innerAdapter = WallpaperDetailAdapter(wallpaper = wallpaper)
            val layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.previewRV.run {
                setLayoutManager(layoutManager)
                adapter = innerAdapter
                setHasFixedSize(true)
            }
            val authorName = wallpaper?.author?.name
            // A name such as abc is shown as @abc; null or empty leaves the text blank rather than
            // showing a lone @.
            binding.tvAuthorName.text =  if (authorName.isNullOrEmpty()) {
                ""
            } else {
                "@$authorName"
            }
            val actionMsg = context.getString(
                if (wallpaper.isLocked()) {
                    R.string.unlock
                } else {
                    R.string.apply
                }
            )
            binding.tvAction.text = actionMsg
            // The click listener is replaced on every bind and is given the holder rather than the
            // item.
            binding.tvAction.setOnClickListener(ActionClickListener(holder, 22))
        } else if (holder is NativeAdViewHolder && item is NativeAdItem) {
            holder.bindAd(item.ad)
        } else if (item is WallpaperItem && holder is WallpaperViewHolder) {
            holder.bind(item.wallpaper)
        } else if (item is TitleItem && holder is TitleViewHolder) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.wallpaper_preivew_item -> {
                // One FragmentIdleTask is made per created preview holder and handed to it
                // alongside the binding.
                val actionListener = FragmentIdleTask(this, 6)
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.wallpaper_preivew_item, parent, false)
                // missingId tracks the lookup in progress, so the exception names the first of
                // previewRV, tvAction and tvAuthorName that is absent.
                var missingId = R.id.previewRV
                val previewRV =
                    ViewBindings.findChildViewById<HorizontalRecyclerView>(view, R.id.previewRV)
                if (previewRV != null) {
                    missingId = R.id.tvAction
                    val tvAction =
                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvAction)
                    if (tvAction != null) {
                        missingId = R.id.tvAuthorName
                        val tvAuthorName =
                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvAuthorName)
                        if (tvAuthorName != null) {
                            val binding = WallpaperPreviewItemBinding(
                                view as ConstraintLayout,
                                previewRV,
                                tvAction,
                                tvAuthorName
                            )
                            return PreviewViewHolder(binding, actionListener)
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            R.layout.native_ad_item -> {
                NativeAdViewHolder.Factory.createFrom(parent)
            }
            R.layout.more_wallpaper_item -> {
                WallpaperViewHolder.WallpaperViewHolderFactory.create(parent).apply {
                    // The click listener is attached once here with the adapter and holder, not
                    // per bind, so it stays unchanged through recycling.
                    itemView.setOnClickListener(
                        ClickHandler(7, this@WallpaperMainAdapter, this)
                    )
                }
            }
            R.layout.title_item -> {
                TitleViewHolder.Factory.createFrom(parent)
            }
            R.layout.loading_item -> {
                EmptyViewHolder.Factory.createFrom(parent)
            }
            else -> {
                AdPlaceholderViewHolder.Factory.createFrom(parent)
            }
        }
    }
}
