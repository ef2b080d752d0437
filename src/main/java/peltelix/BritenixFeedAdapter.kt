/*
 * Shows BritenixBaseItem rows in a RecyclerView, choosing each holder from the item's viewType: 1
 * builds an ad frame, 2 an empty holder, 4 a multi-line text row, and any other code an ad
 * placeholder. Text rows take title, preview and unlock state from BritenixViewItem. Ad rows
 * attach the item's viewAd. While Subscribe2.loaded is false, ad rows without an ad pass their
 * positions through the fragment view model's pendingIndices queue into lastUpdatedIndex.
 * setAllSelected flips every ad item's visible flag and forces a full rebind.
 */
package peltelix

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.common.click.MultiClickListener
import app.sticker.ActionClickListener
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.ui.britenix.list.BritenixBaseItem
import com.bralerix.ui.britenix.list.BritenixViewItem
import ui.binding2.AdFrameBinding
import ui.binding2.BritenixFeedMultiLineBinding
import ui.listeners.ClickListener
import subscribe.Subscribe2
import viewholder.list.AdPlaceholderViewHolder
import viewholder.list.EmptyViewHolder

/**
 * 颜文字列表适配器，使用 ViewBinding
 */
@SuppressLint("NotifyDataSetChanged")
class BritenixFeedAdapter :
    ListAdapter<BritenixBaseItem, RecyclerView.ViewHolder>(BritenixItemDiffCallback()) {
    /**
     * Stays null until assigned from outside; while null, text rows get no click handlers and ad
     * rows queue no positions.
     */
    var listener: BritenixListFragment.FeedListener? = null

    /**
     * Types come straight from the items, so the codes matched in onCreateViewHolder must be the
     * ones the items carry.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseItem = getItem(position)

        when (holder) {
            is BritenixTextViewHolder -> {
                // A text holder paired with an item of another type is left unbound instead of
                // throwing.
                val item = baseItem as? BritenixViewItem
                val mListener = listener
                if (item != null) {
                    //view
                    holder.getTvName().text = item.title
                    holder.getTvPreview().text = item.preview
                    // Both buttons are set in each branch because holders are recycled; exactly
                    // one ends up visible, the added one for unlocked items.
                    if (item.unlocked) {
                        holder.getBtnAdd().visibility = View.GONE
                        holder.getBtnAdded().visibility = View.VISIBLE
                    } else {
                        holder.getBtnAdd().visibility = View.VISIBLE
                        holder.getBtnAdded().visibility = View.GONE
                    }

                    //add click
                    if (null != mListener) {
                        // New listener objects are built on every bind, so each captures the item
                        // now at this position and not one from an earlier bind.
                        holder.getBtnAdd().setOnClickListener(
                            ActionClickListener(3, mListener, item)
                        )
                        holder.getBtnAdded().setOnClickListener(
                            MultiClickListener(1, mListener, item)
                        )
                        holder.root.setOnClickListener(
                            ClickListener(3, mListener, item)
                        )
                    }
                }
            }

            is BritenixAdViewHolder -> {
                val item = baseItem as? BritenixAdItem
                val mAdView = item?.viewAd
                // The ad is attached before visibility is decided, and the item's visible flag
                // then chooses: for example, viewAd present with visible false stays attached, but
                // the container is GONE. A missing item or viewAd always hides it.
                val isVisible = if (item != null && mAdView != null) {
                    mAdView.show(holder.binding.adContainer)
                    item.visible
                } else {
                    false
                }
                holder.binding.adContainer.visibility = if (isVisible) View.VISIBLE else View.GONE

                if (null == mAdView) {
                    //没有广告的位置
                    //将未展示广告的位置添加到缓冲区
                    listener?.run {
                        val fVM = fragment.viewModel
                        if (!Subscribe2.loaded) {
                            // The contains check keeps a position queued once even when the row is
                            // rebound repeatedly, for example while scrolling back and forth.
                            if (!fVM.pendingIndices.contains(position)) {
                                fVM.pendingIndices.offerLast(position)
                            }
                            // Only when lastUpdatedIndex is null is the oldest queued position
                            // moved into it, so positions are published one at a time in queue
                            // order.
                            if (fVM.lastUpdatedIndex.value == null && !fVM.pendingIndices.isEmpty()) {
                                fVM.lastUpdatedIndex.value = fVM.pendingIndices.pollFirst()
                            }
                        }
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Codes 1 and 4 inflate layouts by hand and look up child views with ViewBindings; a missing
     * view raises NullPointerException with its resource name.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                // 加载广告容器布局
                val inflater = LayoutInflater.from(parent.context)
                // Passing parent with attachToRoot false gives the view its layout params while
                // leaving attachment to RecyclerView.
                val rootView =
                    inflater.inflate(R.layout.item_britenix_feed_ad, parent, false)
                val adContainer: AdContainerView? =
                    ViewBindings.findChildViewById<AdContainerView>(rootView, R.id.flAdContainer)
                if (adContainer == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            rootView.resources.getResourceName(R.id.flAdContainer)
                    )
                }
                BritenixAdViewHolder(AdFrameBinding(rootView as FrameLayout, adContainer))
            }

            2 -> {
                EmptyViewHolder.Factory.createFrom(parent)
            }

            4 -> {
                // 加载多行颜文字布局
                val inflater = LayoutInflater.from(parent.context)
                val rootView =
                    inflater.inflate(R.layout.item_britenix_feed_multi_line, parent, false)
                // missingId moves forward before each lookup, so a failed check names that view;
                // for example, with btnAdd and btnAdded found but tvName absent, the exception
                // reports tvName.
                var missingId = R.id.btnAdd
                val btnAdd: AppCompatTextView? =
                    ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.btnAdd)
                if (btnAdd != null) {
                    missingId = R.id.btnAdded
                    val btnAdded: AppCompatTextView? =
                        ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.btnAdded)
                    if (btnAdded != null) {
                        missingId = R.id.tvName
                        val tvName: AppCompatTextView? =
                            ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tvName)
                        if (tvName != null) {
                            missingId = R.id.tvPreview
                            val tvPreview: AppCompatTextView? =
                                ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tvPreview)
                            if (tvPreview != null) {
                                return TextHolder(
                                    BritenixFeedMultiLineBinding(
                                        rootView as ConstraintLayout,
                                        btnAdd,
                                        btnAdded,
                                        tvName,
                                        tvPreview
                                    )
                                )
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
                )
            }

            else ->
                AdPlaceholderViewHolder.Factory.createFrom(parent)
        }
    }

    /**
     * Items are changed in place rather than replaced through submitList, so notifyDataSetChanged
     * is what makes rows rebind with the new flag.
     */
    fun setAllSelected(autoSelected: Boolean) {
        if (currentList.isEmpty()) {
            return
        }
        val adItems = currentList.filterIsInstance<BritenixAdItem>()
        adItems.forEach { adItem ->
            adItem.visible = autoSelected
        }
        notifyDataSetChanged()
    }

}
