/*
 * Backs a RecyclerView that mixes button choices with title, category and loading rows. It maps
 * each Item subclass to a view type number and builds the matching holder for that number. Rows
 * are recycled, so onBindViewHolder rewrites every image, selection and loading view from the
 * item's flags on each bind. The items list is public: the click and result handlers edit it in
 * place and send their own change notifications, while setDatas and updateSelection are the
 * in-class ways to change it.
 */
package app.diy.button

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.holder.StickerViewHolder
import app.adapter.holder.TemplateViewHolder
import app.category.CategoryViewHolder
import app.click.ClickHandler
import app.theme.bgai.CategoryItem
import app.util3.dpToPx
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.model.DiyButtonTitle
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.ui.weiget.CircleViewLayout
import app.util.ViewHelpers
import ui.binding2.StickerItem
import ui.binding2.TemplateItem
import viewholder.list.LoadingViewHolder

class ButtonAdapter(activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable, so any class that clears, fills or edits it must call a notify method
     * afterwards or the list shows stale rows.
     */
    val items = ArrayList<Item>()
    val inflater: LayoutInflater = LayoutInflater.from(activity)
    var clickListener: DiyButtonClickHandler? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These numbers must match the cases in onCreateViewHolder: 0 for titles, 1 for any other item
     * (the button rows), 2 for categories and 3 for the loading row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is DiyButtonTitle -> 0
            is CategoryItem -> 2
            is LoadingViewItem -> 3
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // A branch runs only when both the holder type and the item type agree; a pair that
        // matches no branch binds nothing but still gets the click listener below.
        when {
            holder is StickerViewHolder && item is DiyButtonTitle -> {
                holder.item.tvTitle.text = item.title
            }
            holder is TemplateViewHolder && item is DiyButtonItem -> {
                val binding = holder.item
                val context = binding.root.context
                val ivContent = binding.ivContent
                // Flat and normal items use bundled drawables; only other items load thumbUrl
                // through Glide, which shows the placeholder color while loading and on failure.
                if (item.isFlat) {
                    ViewHelpers.show(ivContent)
                    ivContent.setImageResource(R.drawable.ic_diy_key_border_flat_normal)
                } else if (item.isNormal) {
                    ViewHelpers.show(ivContent)
                    ivContent.setImageResource(R.drawable.ic_generic_key_border_normal_normal)
                } else {
                    Glide.with(context).load(item.thumbUrl)
                        .placeholder(R.color.diy_item_res_place_holder)
                        .error(R.color.diy_item_res_place_holder)
                        .into(ivContent)
                }

                // Set both ways on every bind, because a recycled holder may still show the
                // selection or spinner of the row it held before.
                binding.bgSelected.isVisible = item.hasSelect
                binding.ivSelected.isVisible = item.hasSelect
                binding.bgLoading.isVisible = item.hasLoading
                binding.loadingBar.isVisible = item.hasLoading
            }
            holder is CategoryViewHolder && item is CategoryItem -> holder.bind(item)
            holder is LoadingViewHolder && item is LoadingViewItem -> holder.bind(item, dpToPx(10))
        }
        // Attached to every row, titles and loading rows included, and replaced on each bind so a
        // recycled view reports its current item.
        holder.itemView.setOnClickListener(ClickHandler(13, item, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> StickerViewHolder(StickerItem.inflate(inflater, parent))
            2 -> CategoryViewHolder.Factory.create(inflater, parent)
            3 -> LoadingViewHolder.Factory.create(parent)
            else -> {
                // Binds the button layout by hand, reporting the first view that is missing.
                val view = inflater.inflate(R.layout.item_diy_button_view_holder, parent, false)
                // Before each lookup, missingId is set to the id about to be checked, so a failed
                // lookup leaves it naming that view; for example, if bgSelected is absent, the
                // chain stops with missingId equal to R.id.bgSelected. bgCircle is only checked
                // for presence and is not passed to the binding.
                var missingId = R.id.bgCircle
                if (ViewBindings.findChildViewById<CircleViewLayout>(view, R.id.bgCircle) != null) {
                    missingId = R.id.bgLoading
                    val bgLoading = ViewBindings.findChildViewById<View>(view, R.id.bgLoading)
                    if (bgLoading != null) {
                        missingId = R.id.bgSelected
                        val bgSelected = ViewBindings.findChildViewById<View>(view, R.id.bgSelected)
                        if (bgSelected != null) {
                            missingId = R.id.ivContent
                            val ivContent = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivContent)
                            if (ivContent != null) {
                                missingId = R.id.ivSelected
                                val ivSelected = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivSelected)
                                if (ivSelected != null) {
                                    missingId = R.id.loadingBar
                                    val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingBar)
                                    if (loadingBar != null) {
                                        val binding = TemplateItem(
                                            view as FrameLayout,
                                            bgLoading,
                                            bgSelected,
                                            ivContent,
                                            ivSelected,
                                            loadingBar
                                        )
                                        return TemplateViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    /** Shows [list] in place of the current rows. */
    fun setDatas(list: List<Item>) {
        // Replaces every row, including any loading row, and redraws the whole list because no
        // finer change is reported.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the first selected button in list order, or null when none is selected or the list
     * holds no button items.
     */
    fun findSelectedItem(): DiyButtonItem? {
        items.forEach {
            if (it is DiyButtonItem && it.hasSelect) {
                return it
            }
        }
        return null
    }

    /**
     * Moves the selection to every button whose key equals key and clears hasLoading on all
     * buttons. When applyInfo is true, the matching buttons take info as their buttonInfo, even if
     * info is null. Only rows that were selected before or are selected now get notified, and a
     * row in both sets is notified twice. Example: a selection at index 4 and a key matching index
     * 6 give notifyItemChanged(4), then notifyItemChanged(6).
     */
    fun updateSelection(key: String, applyInfo: Boolean, info: ButtonInfo?) {
        val unSelectIndex = ArrayList<Int>()
        val selectIndex = ArrayList<Int>()
        items.forEachIndexed { index, item ->
            if (item !is DiyButtonItem) {
                return@forEachIndexed
            }

            if (item.hasSelect) {
                unSelectIndex.add(index)
                item.hasSelect = false
            }

            if (item.key == key) {
                selectIndex.add(index)
                item.hasSelect = true
                if (applyInfo) {
                    item.buttonInfo = info
                }
            }
            item.hasLoading = false
        }
        unSelectIndex.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
        selectIndex.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }
}
