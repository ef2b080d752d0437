/*
 * Shows resource entries, native ads, a loading row and spacers in one RecyclerView.
 * getItemViewType maps each item's class to a layout id, onCreateViewHolder turns that id into a
 * bound holder, and onBindViewHolder fills the holder from the item at the same position. The
 * public items list is shared state that callers edit directly. The two update methods change
 * flags on those items and redraw the whole list.
 */
package app.lanberen

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.common.click.MultiClickListener
import app.callback4.PositionListener
import app.ui.util.ConsumableEvent
import zallerio.ui.handlers.ZalleRioFormatter
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.NativeAdItem
import com.bralerix.plugin.ad.AdContainerView
import emoticon.viewholder.EmoticonAddViewHolder
import emoticon.viewholder.EmoticonStoreViewHolder
import app.util.ViewHelpers
import viewholder.list.EmptyViewHolder
import viewholder.list.PlaceholderViewHolder
import ui.binding2.ZalleRioListAdItemBinding
import ui.binding2.ZalleRioListItemBinding

/**
 * Callers that add or remove entries in items must notify the adapter themselves; only
 * updateAddedStatus and updateAdVisibility notify from inside this class.
 */
@SuppressLint("NotifyDataSetChanged")
class MixedItemAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    val items = mutableListOf<Item>()
    private val liveItems = MutableLiveData<ConsumableEvent<ZalleRioResourceItem>>()
    @Suppress("unused")
    val itemsLiveData: MutableLiveData<ConsumableEvent<ZalleRioResourceItem>> = liveItems
    /**
     * Receives the position of any ad row bound without a loaded ad.
     */
    var positionListener: PositionListener? = null

    override fun getItemCount(): Int = items.size

    /**
     * Layout ids serve as view types, so onCreateViewHolder switches on the same values; any other
     * Item subclass gets the spacer layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is LoadingViewItem -> R.layout.loading_font_item
            is ZalleRioResourceItem -> R.layout.cool_font_list_item
            is NativeAdItem -> R.layout.cool_font_list_ad_item
            else -> R.layout.space_item
        }
    }

    /**
     * Each branch checks both holder and item type. A mismatched item leaves the holder unchanged,
     * except in the ad branch, which still reports the position. Spacer holders get no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is EmoticonAddViewHolder -> {
                if (item is ZalleRioResourceItem) {
                    val binding = holder.binding
                    binding.tvPreview.text = item.resource.mPreview
                    binding.ivStatus.setImageResource(if (item.resource.isAdded) R.drawable.ic_font_downloaded else R.drawable.ic_font_download)
                    val tag = item.iconTagList
                    // Only the first tag is used; a null or empty list or first entry hides the
                    // icon.
                    if (tag.isNullOrEmpty() || tag.firstOrNull().isNullOrEmpty()) {
                        ViewHelpers.hide(binding.ivIconTag)
                    } else {
                        val firstTag = tag.firstOrNull()
                        // Unknown names map to -1, which is handled like no tag: a first tag of
                        // "hot" shows the hot drawable, while "sale" hides the icon.
                        val iconTagDrawable = when (firstTag) {
                            "new" -> R.drawable.ic_zallerio_item_tag_left_new
                            "cool" -> R.drawable.ic_zallerio_item_tag_left_cool
                            "hot" -> R.drawable.ic_zallerio_item_tag_left_hot
                            "pop" -> R.drawable.ic_zallerio_item_tag_left_pop
                            "cute" -> R.drawable.ic_zallerio_item_tag_left_cute
                            "trendy" -> R.drawable.ic_zallerio_item_tag_left_trendy
                            "free" -> R.drawable.ic_zallerio_item_tag_left_free
                            else -> -1
                        }
                        if (iconTagDrawable == -1) {
                            ViewHelpers.hide(binding.ivIconTag)
                        } else {
                            binding.ivIconTag.setImageResource(iconTagDrawable)
                            ViewHelpers.show(binding.ivIconTag)
                        }
                    }
                    // The listener is rebuilt on every bind, so it holds the item now at this
                    // position.
                    holder.itemView.setOnClickListener(MultiClickListener(11, this@MixedItemAdapter, item))
                }
            }
            is EmoticonStoreViewHolder -> {
                val adItem = item as? NativeAdItem
                if (adItem != null) {
                    val ad = adItem.ad
                    val binding = holder.binding
                    // Visibility depends on the item's hasShow flag, not on show itself, so after
                    // updateAdVisibility(false) a rebind hides an ad already placed in the
                    // container.
                    val hasShow = if (ad != null) {
                        ad.show(binding.adContainer)
                        adItem.hasShow
                    } else {
                        false
                    }
                    binding.adContainer.visibility = if (!hasShow) View.GONE else View.VISIBLE
                }
                // Runs on every bind, so the same position can be reported many times while the ad
                // stays null.
                if (adItem?.ad == null) {
                    positionListener?.onPositionSelected(position)
                }
            }
            is EmptyViewHolder -> {
                val loadingItem = item as? LoadingViewItem
                if (loadingItem != null) {
                    // Later changes to isLoading appear only after this row is rebound.
                    holder.setVisible(loadingItem.isLoading)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.cool_font_list_item -> {
                val view = inflater.inflate(R.layout.cool_font_list_item, parent, false)
                // id of the first child view that could not be found
                var missingId = R.id.ivIconTag
                // Lookups run in the order ivIconTag, ivStatus, tvPreview, and missingId advances
                // before each later lookup, so the exception names the first child that is absent.
                val ivIconTag = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivIconTag)
                if (ivIconTag != null) {
                    missingId = R.id.ivStatus
                    val ivStatus = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivStatus)
                    if (ivStatus != null) {
                        // Throws ClassCastException before tvPreview is looked up if the layout
                        // root is not a RelativeLayout.
                        val root = view as RelativeLayout
                        val tvPreview = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPreview)
                        if (tvPreview != null) {
                            return EmoticonAddViewHolder(ZalleRioListItemBinding(root, ivIconTag, ivStatus, tvPreview))
                        }
                        missingId = R.id.tvPreview
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            R.layout.cool_font_list_ad_item -> {
                val view = inflater.inflate(R.layout.cool_font_list_ad_item, parent, false)
                val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.adContainer))
                // The root must be a FrameLayout, and for the spacer below a Space, or the cast
                // throws.
                EmoticonStoreViewHolder(ZalleRioListAdItemBinding(view as FrameLayout, adContainer))
            }
            R.layout.loading_font_item -> EmptyViewHolder.Factory.create(inflater, parent)
            else -> {
                val view = inflater.inflate(R.layout.space_item, parent, false)
                    ?: throw NullPointerException("rootView")
                PlaceholderViewHolder(view as Space)
            }
        }
    }

    /**
     * Sets each resource item's isAdded by equals-based membership in the formatter's added list,
     * so items missing from it are reset to false, and a null list clears every flag.
     */
    fun updateAddedStatus() {
        val resources = ZalleRioFormatter.getInstance().addedResources ?: emptyList()
        val count = resources.size
        items.forEach { item ->
            if (item is ZalleRioResourceItem) {
                val isAdded = resources.contains(item.resource)
                item.resource.isAdded = isAdded
            }
        }
        notifyDataSetChanged()
    }

    fun updateAdVisibility(show: Boolean) {
        // Example: two ads with hasShow true and show false both flip and cause one full redraw;
        // repeating the call changes nothing and skips the notify.
        if (items.isEmpty()) return
        var shouldNotify = false
        items.filterIsInstance<NativeAdItem>().forEach { item ->
            if (item.hasShow != show) {
                item.hasShow = show
                shouldNotify = true
            }
        }
        if (shouldNotify) {
            notifyDataSetChanged()
        }
    }
}
