/*
 * Renders a mixed grid of theme items, native ads, ad placeholders and a loading row from one
 * mutable items list. Layout resource ids double as view types, so getItemViewType and
 * onCreateViewHolder must stay in step. Binding loads theme thumbnails with Glide, binds ads, and
 * asks the listener for an ad whenever a NativeAdItem has none.
 */
package app.themes.group

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callback4.PositionListener
import app.click.ClickHandler
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.pack.RalveTraItem
import ui.binding2.ThemeListItemBinding
import viewholder.list.AdPlaceholderViewHolder
import viewholder.list.EmptyViewHolder
import viewholder.list.NativeAdViewHolder

class RalveTraAdapter(val clickHandler: RalveTraClickHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutated directly by the fragment and its handlers; whoever changes it must call the matching
     * notify method.
     */
    val items = ArrayList<Item>()

    /**
     * Receives positions of ad slots that still lack an ad; the fragment sets it to forward them
     * to the view model.
     */
    var listener: PositionListener? = null

    override fun getItemViewType(position: Int): Int {
        // A position outside the list gives null and falls through to the placeholder layout, as
        // does any other Item type.
        val item = items.getOrNull(position)
        return when (item) {
            is LoadingViewItem -> R.layout.loading_item
            is RalveTraItem -> R.layout.theme_list_item
            is NativeAdItem -> R.layout.native_ad_item
            else -> R.layout.ad_placeholder_item
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        if (item is RalveTraItem) {
            if (holder is RalveTraViewHolder) {
                val view = holder.binding
                Glide.with(view.previewIV).load(item.thumbUrl).placeholder(R.color.bg_ralvetra_list_item)
                        .into(view.previewIV)
            }
            // Set for every holder type whenever the item is a RalveTraItem, not only for
            // RalveTraViewHolder.
            holder.itemView.setOnClickListener(ClickHandler(1, this, item))
        } else if (item is NativeAdItem) {
            val adHolder = holder as? NativeAdViewHolder
            // A holder of another type is skipped, but the ad request below still runs.
            adHolder?.bindAd(item.ad)

            // No ad loaded yet for this slot: ask for one
            if (item.ad == null) {
                // Fires on every bind of an empty slot, so scrolling back over it asks again.
                listener?.onPositionSelected(position)
            }
        } else if (item is LoadingViewItem) {
            if (holder is EmptyViewHolder) {
                // The fragment's list swap adds this row with isLoading false, so it starts
                // hidden.
                holder.setVisible(item.isLoading)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                R.layout.theme_list_item -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.theme_list_item, parent, false)
                    // A layout missing previewIV fails at creation with the id's resource name in
                    // the message.
                    val previewIV = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.previewIV)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.previewIV))
                    RalveTraViewHolder(ThemeListItemBinding(view as RelativeLayout, previewIV))
                }
                R.layout.native_ad_item -> NativeAdViewHolder.Factory.createFrom(parent)
                R.layout.loading_item -> EmptyViewHolder.Factory.createFrom(parent)
                else -> AdPlaceholderViewHolder.Factory.createFrom(parent)
            }
}
