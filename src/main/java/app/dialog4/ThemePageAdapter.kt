/*
 * RecyclerView adapter over a mixed list of theme page items and native ad items, using a layout
 * resource ID as each item's view type. onCreateViewHolder turns that type into either a
 * ThemeItemViewHolder or a NativeAdViewHolder. onBindViewHolder loads a page thumbnail with Glide
 * or hands the ad to its holder. The optional click listener is passed into each theme holder when
 * it is created.
 */
package app.dialog4

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads4.SwitchFunction
import app.ui.base.setDebouncedClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bralerix.widget.RatioFrameLayout
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import ui.binding2.RatioImageBinding2
import viewholder.list.NativeAdViewHolder

class ThemePageAdapter(
    val items: ArrayList<Item>,
    val clickListener: SwitchFunction?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ThemeItemViewHolder(
        val binding: RatioImageBinding2,
        val clickListener: SwitchFunction?
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Clicks are wired only when a listener was given; the handler is debounced and built
            // from the holder itself.
            clickListener?.let {
                val action = SwitchFunction(this, 3)
                itemView.setDebouncedClickListener { action(it) }
            }
        }

        /**
         * Null until the holder is first bound; onBindViewHolder replaces it on each rebind.
         */
        var themeItem: ThemePageItem? = null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a ThemePageItem, not only a NativeAdItem, gets the ad layout.
        return if (items[position] is ThemePageItem)
            R.layout.exit_app_apps_item
        else
            R.layout.native_ad_item
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Both the holder type and the item type must match; a mismatched pair leaves the holder
        // as it was.
        if (holder is ThemeItemViewHolder && item is ThemePageItem) {
            holder.themeItem = item
            val themeUrl = item.pageItem.thumbUrl
            // The corner radius comes in pixels from a dimension resource, so it scales with
            // screen density.
            val corner =
                holder.itemView.resources.getDimensionPixelSize(R.dimen.more_apps_item_corner)
            Glide.with(holder.itemView.context)
                .load(themeUrl)
                .placeholder(R.drawable.promotion_theme_placeholder)
                .transform(RoundedCorners(corner))
                .into(holder.binding.imageView)
        } else if (holder is NativeAdViewHolder && item is NativeAdItem) {
            holder.bindAd(item.ad)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == R.layout.exit_app_apps_item) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.exit_app_apps_item, parent, false)
            // nameTV is only checked for presence; the binding keeps just the root and previewIV.
            var missingId = R.id.nameTV
            if (ViewBindings.findChildViewById<TextView>(view, R.id.nameTV) != null) {
                missingId = R.id.previewIV
                val previewIV = ViewBindings.findChildViewById<ImageView>(view, R.id.previewIV)
                if (previewIV != null) {
                    val binding = RatioImageBinding2(view as RatioFrameLayout, previewIV)
                    return ThemeItemViewHolder(binding, clickListener)
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Every view type other than the theme layout becomes a native ad holder.
        return NativeAdViewHolder.Factory.createFrom(parent)
    }
}
