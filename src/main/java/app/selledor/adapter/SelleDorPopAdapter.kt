/*
 * Turns a list of SelleDorSelection items into one of two row kinds, chosen per position by the
 * item's select flag: a "selected" row built from item_auto_wall_pop_selected and an "all" row
 * built from item_auto_wall_pop_all. onCreateViewHolder looks up each required child view in a
 * fixed order and stops with an exception naming the first one it cannot find. Otherwise it wraps
 * the views in a binding and a holder that captures the adapter's current listener.
 * onBindViewHolder fills a selected row with either a folded preview of up to three chosen entries
 * or a nested list of all chosen entries. It fills an all row with the entries not chosen. Callers
 * should fill items and set listener before rows are created, because each holder keeps the
 * listener it was given.
 */
package app.selledor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.common.click.MultiClickListener
import app.common.listen.ViewClickHandler
import app.selledor.model.SelleDorSelection
import app.selledor.viewholder.SelleDorHolder
import app.selledor.viewholder.HorizontalPanelHolder
import app.ui.WrapperHolder
import com.common.widgets.HorizontalRecyclerView
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.wallpaper.isLocked
import com.bralerix.ui.weiget.CenterTextLayout
import ui.binding2.AllBinding
import ui.binding2.ProgressBinding
import ui.binding2.SelectedBinding

/**
 * Hosts two row kinds, picked per item by SelleDorSelection.select. The view type is the layout
 * resource id itself, so onCreateViewHolder can branch on it directly.
 */
class SelleDorPopAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers change this list directly and the adapter never notifies itself, so each change must
     * be followed by a notify call from the caller.
     */
    val items = ArrayList<SelleDorSelection>()
    /**
     * Read once in each onCreateViewHolder call and handed to the new holder, so reassigning it
     * later does not reach holders that already exist.
     */
    var listener: WrapperHolder? = null
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * viewType is the layout id returned by getItemViewType, and any value other than the selected
     * layout falls through to the all-row branch below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == R.layout.item_auto_wall_pop_selected) {
            val listener = this.listener
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_auto_wall_pop_selected, parent, false)
            // missingId always holds the id currently being looked up, so when a lookup returns
            // null the throw after the nested blocks names exactly that view.
            var missingId = R.id.clUnlock
            val clUnlock = ViewBindings.findChildViewById<CenterTextLayout>(view, R.id.clUnlock)
            if (clUnlock != null) {
                missingId = R.id.flFold
                val flFold = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flFold)
                if (flFold != null) {
                    missingId = R.id.flSelected
                    val flSelected = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flSelected)
                    if (flSelected != null) {
                        missingId = R.id.flUnlock
                        val flUnlock = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flUnlock)
                        if (flUnlock != null) {
                            missingId = R.id.iv1
                            val iv1 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv1)
                            if (iv1 != null) {
                                missingId = R.id.iv2
                                val iv2 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv2)
                                if (iv2 != null) {
                                    missingId = R.id.iv3
                                    val iv3 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv3)
                                    if (iv3 != null) {
                                        missingId = R.id.ivSelect
                                        val ivSelect =
                                            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivSelect)
                                        if (ivSelect != null) {
                                            missingId = R.id.llAdd
                                            val llAdd =
                                                ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llAdd)
                                            if (llAdd != null) {
                                                missingId = R.id.progressLoading
                                                val progressLoading =
                                                    ViewBindings.findChildViewById<View>(view, R.id.progressLoading)
                                                if (progressLoading != null) {
                                                    // progressLoading is an included layout, so it is
                                                    // wrapped in its own ProgressBinding instead of
                                                    // being kept as a plain view.
                                                    val progressBinding = ProgressBinding.bind(progressLoading)
                                                    missingId = R.id.rvSelected
                                                    val rvSelected = ViewBindings.findChildViewById<HorizontalRecyclerView>(
                                                        view,
                                                        R.id.rvSelected
                                                    )
                                                    if (rvSelected != null) {
                                                        missingId = R.id.tvFold
                                                        val tvFold = ViewBindings.findChildViewById<AppCompatTextView>(
                                                            view,
                                                            R.id.tvFold
                                                        )
                                                        if (tvFold != null) {
                                                            missingId = R.id.tvSelectCount
                                                            val tvSelectCount =
                                                                ViewBindings.findChildViewById<AppCompatTextView>(
                                                                    view,
                                                                    R.id.tvSelectCount
                                                                )
                                                            if (tvSelectCount != null) {
                                                                // The root is cast to RelativeLayout, so a layout
                                                                // whose root has another type fails here with a
                                                                // ClassCastException.
                                                                val binding = SelectedBinding(
                                                                    view as RelativeLayout, clUnlock,
                                                                    flFold, flSelected, flUnlock, iv1, iv2, iv3,
                                                                    ivSelect, llAdd, progressBinding, rvSelected,
                                                                    tvFold, tvSelectCount
                                                                )
                                                                return SelleDorHolder(binding, listener)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val listener = this.listener
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_auto_wall_pop_all, parent, false)
        var missingId = R.id.rvAll
        val rvAll = ViewBindings.findChildViewById<HorizontalRecyclerView>(view, R.id.rvAll)
        if (rvAll != null) {
            missingId = R.id.tvAllTip
            // tvAllTip must exist in the layout, but it is only checked and is not stored in
            // AllBinding.
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvAllTip) != null) {
                val binding = AllBinding(view as RelativeLayout, rvAll)
                return HorizontalPanelHolder(binding, listener)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull makes an out-of-range position leave the holder unchanged instead of throwing.
        val item = items.getOrNull(position)
        if (holder is SelleDorHolder && item != null) {
            val binding = holder.binding
            val context = binding.root.context
            binding.root.resources
            val list = item.list
            // Counts entries whose isLocked() is false; this count only matters when nothing is
            // selected and the row is folded.
            val unlockedCount = list.count { !it.isLocked() }
            val selected = list.filter { it.isSelect }
            val selectedCount = selected.size
            val totalCount = list.size
            // For example, 2 selected entries out of 5 passes the format arguments (2, 5).
            val text = context.getString(R.string.wallpaper_auto_select_count, selectedCount, totalCount)
            binding.tvSelectCount.text = text
            val rvSelected = binding.rvSelected
            val llAdd = binding.llAdd
            val flFold = binding.flFold
            if (item.fold) {
                // Folded: previews of up to three selected wallpapers instead of the list
                flFold.visibility = View.VISIBLE
                rvSelected.visibility = View.GONE
                // Every preview and overlay is hidden first because holders are recycled and would
                // otherwise keep what a previous item showed; the branches below show again only
                // what applies to this item.
                val iv1 = binding.iv1
                iv1.visibility = View.GONE
                val iv2 = binding.iv2
                iv2.visibility = View.GONE
                val iv3 = binding.iv3
                iv3.visibility = View.GONE
                val ivSelect = binding.ivSelect
                ivSelect.visibility = View.GONE
                llAdd.visibility = View.GONE
                val flUnlock = binding.flUnlock
                flUnlock.visibility = View.GONE
                val tvFold = binding.tvFold
                tvFold.visibility = View.GONE
                // With nothing selected the add button shows. If no entry is unlocked as well, the
                // unlock panel shows, with the progress spinner instead of the unlock control
                // while any entry is loading. An empty list also gives unlockedCount 0, so it
                // shows the unlock panel too.
                if (selectedCount == 0) {
                    llAdd.visibility = View.VISIBLE
                    if (unlockedCount == 0) {
                        flUnlock.visibility = View.VISIBLE
                        val loadingItem = list.firstOrNull { it.isLoading }
                        val clUnlock = binding.clUnlock
                        val progressRoot = binding.progressLoading.root
                        if (loadingItem != null) {
                            progressRoot.visibility = View.VISIBLE
                            clUnlock.visibility = View.GONE
                        } else {
                            progressRoot.visibility = View.GONE
                            clUnlock.visibility = View.VISIBLE
                        }
                    }
                } else {
                    ivSelect.visibility = View.VISIBLE
                    tvFold.visibility = View.VISIBLE
                    // selectedCount is at least 1 here. A count of 1 binds iv1, a count of 2 binds
                    // iv1 and iv2, and the innermost branch is reached only with 3 or more, so
                    // selected[2] exists and any entries past the third get no preview.
                    if (selectedCount != 1) {
                        if (selectedCount != 2) {
                            holder.bindItem(iv1, selected[0])
                            holder.bindItem(iv2, selected[1])
                            holder.bindItem(iv3, selected[2])
                        } else {
                            holder.bindItem(iv1, selected[0])
                            holder.bindItem(iv2, selected[1])
                        }
                    } else {
                        holder.bindItem(iv1, selected[0])
                    }
                }
            } else {
                // Unfolded rows show the nested list instead of previews; it is cleared and
                // refilled with the selected entries, then fully redrawn on every bind.
                flFold.visibility = View.GONE
                rvSelected.visibility = View.VISIBLE
                val adapter = holder.adapter
                // The nested adapter's listener is assigned again on each bind so it always points
                // at this holder's callback.
                adapter.listener = holder.callback
                val adapterItems = adapter.items
                adapterItems.clear()
                adapterItems.addAll(selected)
                adapter.notifyDataSetChanged()
            }
            // Both click listeners are reattached on every bind whether or not the row is folded;
            // the numeric codes go to the listeners as given.
            llAdd.setOnClickListener(MultiClickListener(7, item, holder))
            flFold.setOnClickListener(ViewClickHandler(holder, 17))
        } else if (holder is HorizontalPanelHolder && item != null) {
            // The all row lists only entries whose isSelect is false, refilling the holder's
            // nested adapter the same way as the unfolded selected row does.
            val unselected = item.list.filter { !it.isSelect }
            val adapter = holder.adapter
            adapter.clickHandler = holder.callback
            val adapterItems = adapter.items
            adapterItems.clear()
            adapterItems.addAll(unselected)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * An out-of-range position gives a null item, which maps to the all layout just as select ==
     * false does.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        return if (item?.select == true) {
            R.layout.item_auto_wall_pop_selected
        } else {
            R.layout.item_auto_wall_pop_all
        }
    }
}
