/*
 * Builds the expandable wallpaper manager grid, where each group header maps to a key and
 * groupItems holds the rows for that key. childCountAt turns a group position into that key by
 * reading childCounts and clamping the result to the title range. Child counts, view types and
 * binding all look up their rows through it. Child holders come from one of two layouts, each
 * checked by hand for its required views. Binding loads the thumbnail and the delete icon, and in
 * the ordinary layout also a type badge.
 */
package wallpaper.manager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.selledor.viewholder.ListItemHolder
import ui.binding2.RatioIconBinding
import ui.binding2.CardImageBinding2
import app.common.click.ExpandableAdapter
import ui.theme.ExpandableViewHolder
import ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.common.widgets.RatioImageView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.WallpaperManagerItem

/**
 * Open base for the manager list. Delete taps call onDeleteClick and row taps call onItemClick.
 * Both do nothing unless a subclass overrides them.
 */
open class WallpaperManagerAdapter(groups: Array<String?>, @JvmField val itemManager: RecyclerViewExpandableItemManager) : ExpandableAdapter<ExpandableViewHolder, RecyclerView.ViewHolder>(groups){
    /**
     * Keyed by the group key from childCountAt, not by group position; a missing key means zero
     * children.
     */
    @JvmField
    var groupItems: Map<Int?, List<WallpaperManagerItem>> = hashMapOf()
    init {
        setHasStableIds(true)
    }

    /**
     * viewType is the layout id returned by getChildItemViewType, so it picks the layout directly.
     * Each branch looks up its required views and throws NullPointerException naming the first one
     * that is missing.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == R.layout.item_auto_wallpaper_manager) {
            var missingId = R.id.previewIV
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_auto_wallpaper_manager, parent, false)
            val deleteView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivDelete)
            if (deleteView != null) {
                val previewView = ViewBindings.findChildViewById<RatioImageView>(view, R.id.previewIV)
                if (previewView != null) {
                    // The layout root must be a FrameLayout, or this cast throws.
                    val binding = RatioIconBinding(view as FrameLayout, deleteView, previewView)
                    // The holder's delete callback forwards to onDeleteClick, so a subclass
                    // override receives it.
                    return ListItemHolder(binding) { onDeleteClick(it) }
                }
            } else {
                missingId = R.id.ivDelete
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Starts as previewIV, which stays the reported id when only the preview view is missing.
        var missingId = R.id.previewIV
        val view = LayoutInflater.from(parent.context).inflate(R.layout.manager_wallpaper_item, parent, false)
        val deleteView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivDelete)
        if (deleteView != null) {
            val markView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivMark)
            if (markView != null) {
                val previewView = ViewBindings.findChildViewById<RatioImageView>(view, R.id.previewIV)
                if (previewView != null) {
                    val binding = CardImageBinding2(view as CardView, deleteView, markView, previewView)
                    return WallpaperItemViewHolder(binding) { onDeleteClick(it) }
                }
            } else {
                missingId = R.id.ivMark
            }
        } else {
            missingId = R.id.ivDelete
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    open fun onDeleteClick(item: Wallpaper) {

    }

    open fun onItemClick(item: Wallpaper) {

    }

    /**
     * Every group uses the same header layout.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int {
        return R.layout.wallpaper_list_group_item
    }

    /**
     * The type is set per group: if the group's key equals GROUP_POS_AUTO_WALL, every child in
     * that group uses the auto layout.
     */
    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        if (childCountAt(groupPosition) == Wallpaper.GROUP_POS_AUTO_WALL) {
            return R.layout.item_auto_wallpaper_manager
        } else {
            return R.layout.manager_wallpaper_item
        }
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        // Both holder kinds created above must be BaseViewHolder, or this cast throws.
        val vh = holder as BaseViewHolder
        val groupPos: Int = childCountAt(groupPosition)

        // An out-of-range child, or a key with no list, returns without binding anything.
        val item = groupItems[groupPos]?.getOrNull(childPosition)
        item ?: return
        if (vh is ListItemHolder) {
            val holder = vh
            val wallpaper = item.wallpaper
            val req = Glide.with(holder.itemView.context).load(wallpaper.thumbUrl).placeholder(R.color.wallpaper_feed_placeholder)
            req.into(holder.binding.ratioImage)
            // The icon shows only when hasDelete is set; a GONE view takes no taps even though the
            // listener is attached.
            holder.binding.icon.visibility = if (item.hasDelete) View.VISIBLE else View.GONE
            holder.binding.icon.setOnClickListener {
                holder.onDeleteClick(wallpaper)
            }

        } else if (vh is WallpaperItemViewHolder) {
            val holder = vh
            val wallpaper = item.wallpaper
            val req = Glide.with(holder.itemView.context).load(wallpaper.thumbUrl).placeholder(R.color.wallpaper_feed_placeholder)
            req.into(holder.binding.ratioImage)
            holder.binding.imageOne.visibility = if (item.hasDelete) View.VISIBLE else View.GONE
            holder.binding.imageOne.setOnClickListener {
                holder.onDeleteClick(wallpaper)
            }
            // 按壁纸类型显示角标
            when (wallpaper.type) {
                // Types without a badge clear the image, so a recycled row drops a badge from an
                // earlier item.
                1 -> holder.binding.imageTwo.setImageResource(R.drawable.ic_wallpaper_type_live)
                2 -> holder.binding.imageTwo.setImageResource(R.drawable.ic_wallpaper_type_4d)
                3 -> holder.binding.imageTwo.setImageResource(R.drawable.ic_wallpaper_type_gravity)
                else -> { holder.binding.imageTwo.setImageDrawable(null)
                }
            }

        }
        // A tap anywhere on the row calls the open onItemClick, whichever holder kind was bound.
        vh.itemView.setOnClickListener {
            onItemClick(item.wallpaper)
        }
    }

    override fun getChildCount(groupPosition: Int): Int {
        // Example: key 2 mapped to a list of 4 gives 4, and a key absent from groupItems gives 0.
        return groupItems[childCountAt(groupPosition)]?.size ?: 0
    }

    override fun onCheckCanExpandOrCollapseGroup(holder: ExpandableViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean {
        // A group expands or collapses only when its header view is both enabled and clickable.
        return holder.itemView.isEnabled && holder.itemView.isClickable
    }

    // 取分组位置对应的编号，并限制在分组标题数组的范围内
    override fun childCountAt(groupPosition: Int): Int {
        // Example: childCounts [0, 5] and 3 titles give keys 0 and 2. A position past childCounts gives
        // 0. With no titles, size - 1 is -1, which is then clamped to 0.
        val order = childCounts
        if (groupPosition < order.size) {
            var key = order[groupPosition]
            if (key >= titles.size) {
                key = titles.size - 1
            }
            return if (key < 0) 0 else key
        }
        return 0
    }

    /**
     * Header views are reset before the base bind. The layout params are changed in place to zero
     * margins, then set again after the base bind so the view lays out with them.
     */
    override fun onBindGroupViewHolder(holder: ExpandableViewHolder, groupPosition: Int, viewType: Int) {
        val layoutParams = holder.container.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        holder.syncIcon.visibility = View.GONE
        holder.syncText.visibility = View.GONE
        holder.divider.visibility = View.GONE
        holder.indicator.visibility = View.VISIBLE
        // Colour 0 is fully transparent.
        holder.container.setBackgroundColor(0)
        holder.titleText.setTextColor(holder.titleText.resources.getColor(R.color.white))
        // Drops any listener left on the header container from an earlier bind.
        holder.itemContainer.setOnClickListener(null)
        holder.titleText.textSize = 16f
        super.onBindGroupViewHolder(holder, groupPosition, viewType)
        holder.container.setLayoutParams(layoutParams)
    }

}
