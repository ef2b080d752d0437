/*
 * Feeds a RecyclerView with a mixed list of effect, category and loading rows, mapping each Item
 * subtype to a view type, a holder and a bind step. Effect rows use a hand-built
 * ImageLoadingBinding that shows a preview image plus selection and loading overlays, driven by
 * the item's isSelect and isLoading flags. Callers own the items list and must notify the adapter
 * after changing it. updateSelection rewrites those flags across the list and notifies only the
 * rows it touched, and getSelectedItem reads them back.
 */
package app.dispatch

import android.annotation.SuppressLint
import android.net.Uri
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
import app.theme.bgai.CategoryItem
import app.util3.dpToPx
import app.category.CategoryViewHolder
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.ui.weiget.CircleViewLayout
import ui.binding.BindingHolder
import ui.binding2.ImageLoadingBinding
import viewholder.list.LoadingViewHolder

@SuppressLint("NotifyDataSetChanged")
class EffectAdapter(activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled and cleared directly by the owning fragment, which must issue the matching notify
     * call after any change.
     */
    val items: ArrayList<Item> = arrayListOf()
    val inflater: LayoutInflater
    /**
     * Invoked with the tapped effect item from each bound effect row's click handler; while null,
     * taps do nothing.
     */
    var listener: ((ButtonEffectItem) -> Unit)? = null

    init {
        inflater = LayoutInflater.from(activity)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These type codes are shared with onCreateViewHolder and with the fragment's span lookup: 1
     * for CategoryItem, 2 for LoadingViewItem, and 0 for everything else, including
     * ButtonEffectItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CategoryItem -> 1
            is LoadingViewItem -> 2
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            // Both the holder and the item type are checked, so a pairing that does not match
            // binds nothing.
            holder is BindingHolder && item is ButtonEffectItem -> {
                holder.binding.apply {
                    val context = root.context
                    // An itemType of 0 shows a fixed local drawable with a 4dp inset. Any other
                    // value loads previewIcon as a URI through Glide and resets the padding,
                    // because a recycled view may still carry the inset.
                    if (item.itemType == 0) {
                        val dp4 = context.resources.getDimensionPixelOffset(R.dimen.dp_4)
                        imageOne.setPadding(dp4, dp4, dp4, dp4)
                        imageOne.setImageResource(R.drawable.ic_diy_no_effects)
                    } else {
                        imageOne.setPadding(0, 0, 0, 0)
                        Glide.with(context).load(Uri.parse(item.previewIcon))
                            .placeholder(R.color.diy_item_res_place_holder)
                            .error(R.color.diy_item_res_place_holder)
                            .into(imageOne)
                    }
                    imageTwo.isVisible = item.isSelect
                    viewBottom.isVisible = item.isSelect
                    viewTop.isVisible = item.isLoading
                    progressBar.isVisible = item.isLoading
                    // The handler is reattached on every bind, so it captures the item now at this
                    // position rather than one from an earlier bind of a recycled view.
                    holder.itemView.setOnClickListener {
                        listener?.invoke(item)
                    }
                }
            }
            holder is CategoryViewHolder && item is CategoryItem -> {
                holder.bind(item)
            }
            holder is LoadingViewHolder && item is LoadingViewItem -> {
                holder.bind(item, dpToPx(10))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                CategoryViewHolder.create(inflater, parent)
            }

            2 -> {
                LoadingViewHolder.Factory.create(parent)
            }

            else -> {
                // Each required child is looked up in turn. missingId is advanced just before each
                // lookup, so if any lookup returns null it names the first absent view.
                val view = inflater.inflate(R.layout.item_diy_effect_view_holder, parent, false)
                // id of the first required child view that could not be found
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
                                val ivSelected =
                                    ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivSelected)
                                if (ivSelected != null) {
                                    missingId = R.id.loadingBar
                                    val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingBar)
                                    if (loadingBar != null) {
                                        // The root is cast to FrameLayout, so the layout's root
                                        // element must be of that type.
                                        val binding = ImageLoadingBinding(
                                            view as FrameLayout,
                                            bgLoading,
                                            bgSelected,
                                            ivContent,
                                            ivSelected,
                                            loadingBar
                                        )
                                        return BindingHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. For example, if ivContent is absent,
                // missingId is R.id.ivContent and the message reports that resource's name.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }

    /**
     * Returns the first ButtonEffectItem in list order that has isSelect set, or null when none
     * does.
     */
    fun getSelectedItem(): ButtonEffectItem? {
        for (item in items) {
            if (item is ButtonEffectItem && item.isSelect) {
                return item
            }
        }
        return null
    }

    /**
     * Every effect item is deselected and loses its loading state, then each item whose key equals
     * key is selected. A key matching nothing leaves no selection. Only rows that were selected,
     * were loading or now match are notified.
     */
    fun updateSelection(key: String) {
        // 找到需要更新的位置
        val needRefreshList = mutableListOf<Int>()
        // selectIndex gathers rows that lose state (previously selected or loading), and
        // needRefreshList gathers rows that now match. For example, with keys a (selected), b, c
        // (loading) and key b, selectIndex becomes [0, 2], needRefreshList becomes [1], and all
        // three rows are notified.
        val selectIndex = mutableListOf<Int>()
        items.forEachIndexed { index, i ->
            if (i is ButtonEffectItem) {
                if (i.isSelect) {
                    selectIndex.add(index)
                    i.isSelect = false
                }
                if (i.key == key) {
                    needRefreshList.add(index)
                    i.isSelect = true
                }
                // A loading row not already queued is added here so that its cleared loading
                // overlay gets redrawn.
                if (i.isLoading && index !in selectIndex && index !in needRefreshList) {
                    selectIndex.add(index)
                }
                i.isLoading = false
            }
        }
        selectIndex.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
        needRefreshList.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

}
