/*
 * Shows a mixed list of background rows in a RecyclerView. getItemViewType maps each entry of
 * items to an integer code, onCreateViewHolder builds a holder for that code, and onBindViewHolder
 * fills the holder according to its class. Callers and updateSelection change the public list in
 * place, so each change needs a matching notify call before the views show it. Row clicks go to
 * listener with the bound item, while the AI-generated row hands listener to its own holder and
 * nested adapter. updateSelection moves the selection mark to the entry whose resource URL matches
 * and clears loading flags.
 */
package app.diy.background

import aigenerated.AiGeneratedViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.theme.bgai.BackgroundCurrentEntry
import app.dispatch.SwitchLambda
import app.util3.dpToPx
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.quaberia.diy.theme.res.bg.model.BackgroundCurrentThemeItem
import com.quaberia.diy.theme.res.bg.model.BackgroundTitle
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.widget.RatioCardView
import holders.ActionViewHolder
import holders.CurrentThemeViewHolder
import holders.DiyItemViewHolder
import holders.TitleViewHolder
import ui.binding2.DiyActionBinding
import ui.binding2.DiyAiGeneratedBinding
import ui.binding2.DiyItemBinding
import ui.binding2.StickerItem
import viewholder.list.LoadingViewHolder

class BackgroundAdapter(activity: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created once in init from the activity and reused for every row inflated in
     * onCreateViewHolder.
     */
    val inflater: LayoutInflater

    var listener: BackgroundClickHandler? = null
    /**
     * Read only when a view-type-5 holder is created, so assigning it later does not reach holders
     * that already exist.
     */
    var clickListener: SwitchLambda? = null
    var itemClickListener: OnItemClickListener? = null

    /** The host's row callbacks; rows themselves report through [listener]. */
    interface OnItemClickListener

    fun setOnClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }
    val items: ArrayList<Item> = ArrayList()

    init {
        this.inflater = LayoutInflater.from(activity)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Checks run in order and the first match wins. Anything not listed, such as
     * DiyBackgroundItem, falls to code 2 and gets a DiyItemViewHolder. The codes must stay in step
     * with the branches of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        if (item is BackgroundTitle) {
            return 0
        }
        if (item is BackgroundActionItem) {
            return 1
        }
        if (item is LoadingViewItem) {
            return 3
        }
        if (item is BackgroundCurrentThemeItem) {
            return 4
        }
        if (item is BackgroundCurrentEntry) {
            return 5
        }
        return 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Dispatch is on the holder class, and each branch casts the item softly. A mismatched
        // item leaves a title empty, shows the camera icon on an action row, or leaves the other
        // rows untouched.
        when (holder) {
            is TitleViewHolder -> {
                val backgroundTitle = if (item is BackgroundTitle) item else null
                holder.binding.tvTitle.text = backgroundTitle?.text
            }
            is ActionViewHolder -> {
                val backgroundActionItem = if (item is BackgroundActionItem) item else null
                // Type 0 selects the gallery icon; any other type, or a non-action item, shows the
                // camera icon.
                if (backgroundActionItem != null && backgroundActionItem.type == 0) {
                    holder.binding.ivAction.setImageResource(R.drawable.ic_diy_image_gallery)
                } else {
                    holder.binding.ivAction.setImageResource(R.drawable.ic_diy_image_camera)
                }
            }
            is DiyItemViewHolder -> {
                val backgroundItem = if (item is DiyBackgroundItem) item else null
                if (backgroundItem != null) {
                    val binding = holder.binding
                    // The same placeholder colour is used while loading and when the load fails,
                    // so a failed thumbnail looks like one still loading.
                    Glide.with(binding.rootView.context)
                        .load(backgroundItem.thumbUrl)
                        .placeholder(R.color.diy_item_res_place_holder)
                        .error(R.color.diy_item_res_place_holder)
                        .into(binding.image)
                    // Frame and mark both follow hasSelect, and mask and bar both follow
                    // hasLoading, so a row can show both states at once.
                    binding.selectedFrame.visibility = if (backgroundItem.hasSelect) View.VISIBLE else View.GONE
                    binding.selectedMark.visibility = if (backgroundItem.hasSelect) View.VISIBLE else View.GONE
                    binding.loadingMask.visibility = if (backgroundItem.hasLoading) View.VISIBLE else View.GONE
                    binding.loadingBar.visibility = if (backgroundItem.hasLoading) View.VISIBLE else View.GONE
                }
            }
            is CurrentThemeViewHolder -> {
                val backgroundCurrentThemeItem = if (item is BackgroundCurrentThemeItem) item else null
                if (backgroundCurrentThemeItem != null) {
                    val binding = holder.binding
                    binding.rootView.context
                    // The drawable is set as the view background rather than loaded as image
                    // content, so Glide is not used for this row.
                    binding.image.background = backgroundCurrentThemeItem.drawable
                    binding.selectedFrame.visibility = if (backgroundCurrentThemeItem.hasSelect) View.VISIBLE else View.GONE
                    binding.selectedMark.visibility = if (backgroundCurrentThemeItem.hasSelect) View.VISIBLE else View.GONE
                }
            }
            is AiGeneratedViewHolder -> {
                val backgroundCurrentEntry = item as? BackgroundCurrentEntry
                if (backgroundCurrentEntry != null) {
                    val generatedAdapter = holder.generatedAdapter
                    // The nested adapter's click lambda is rebuilt around this holder on every
                    // bind.
                    generatedAdapter.listener = SwitchLambda(holder, 15)
                    holder.itemListener = listener
                    // The nested list is replaced wholesale and redrawn with notifyDataSetChanged
                    // rather than diffed.
                    generatedAdapter.items.clear()
                    generatedAdapter.items.addAll(backgroundCurrentEntry.list)
                    generatedAdapter.notifyDataSetChanged()
                }
            }
            is LoadingViewHolder -> {
                if (item is LoadingViewItem) {
                    holder.bind(item, dpToPx(10))
                }
            }
        }
        if (holder !is AiGeneratedViewHolder && holder !is LoadingViewHolder) {
            // The lambda captures the item bound at this position. After items changes, the row
            // must be rebound through a notify call before a click reports the new entry.
            holder.itemView.setOnClickListener { listener?.invoke(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = inflater
        when (viewType) {
            0 -> {
                val inflate = StickerItem.inflate(inflater, parent)
                return TitleViewHolder(inflate)
            }
            1 -> {
                // This layout is bound by hand: the root must be a RatioCardView and ivAction must
                // exist, otherwise a NullPointerException naming the missing ID is thrown.
                val view = inflater.inflate(R.layout.item_diy_action_view_holder, parent, false)
                val ivAction = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivAction)
                if (ivAction == null) {
                    val resourceName = view.resources.getResourceName(R.id.ivAction)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                val inflate = DiyActionBinding(view as RatioCardView, ivAction)
                return ActionViewHolder(inflate)
            }
            3 -> return LoadingViewHolder.Factory.create(parent)
            4 -> {
                // Code 4 inflates the same binding as plain background items but wraps it in a
                // CurrentThemeViewHolder.
                val inflate = DiyItemBinding.inflate(inflater, parent)
                return CurrentThemeViewHolder(inflate)
            }
            5 -> {
                val view = inflater.inflate(R.layout.item_diy_bg_ai_generated, parent, false)
                // missingId advances to each ID just before that ID is looked up, so it names the
                // first view that is absent. For example, a layout without llTitle fails with that
                // ID. Only rvGenerated is kept in the binding.
                var missingId = R.id.clRoot
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clRoot) != null) {
                    missingId = R.id.llTitle
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llTitle) != null) {
                        missingId = R.id.rvGenerated
                        val rvGenerated = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvGenerated)
                        if (rvGenerated != null) {
                            missingId = R.id.tvTitle
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle) != null) {
                                val inflate = DiyAiGeneratedBinding(view as FrameLayout, rvGenerated)
                                return AiGeneratedViewHolder(inflate, clickListener)
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {
                val inflate = DiyItemBinding.inflate(inflater, parent)
                return DiyItemViewHolder(inflate)
            }
        }
    }

    /**
     * One pass clears every selected DiyBackgroundItem and BackgroundCurrentThemeItem and clears
     * hasLoading on both kinds. It also selects each DiyBackgroundItem whose resource URL equals
     * url and stores imageLocalPath on it. Example: with position 3 selected and url matching
     * position 7, removeList is [3] and updateList is [7]. If position 3 itself matches, it lands
     * in both lists, ends selected, and is notified twice.
     */
    fun updateSelection(imageLocalPath: String, url: String) {
        val removeList = ArrayList<Int>()
        val updateList = ArrayList<Int>()
        for ((position, item) in items.withIndex()) {
            if (item is DiyBackgroundItem) {
                val old = item
                if (old.hasSelect) {
                    removeList.add(position)
                    old.hasSelect = false
                }
                if (old.diyContent.resourceURL == url) {
                    updateList.add(position)
                    old.hasSelect = true
                    old.imageLocalUri = imageLocalPath
                }
                old.hasLoading = false
            } else if (item is BackgroundCurrentThemeItem) {
                val old = item
                if (old.hasSelect) {
                    removeList.add(position)
                    old.hasSelect = false
                }
                old.hasLoading = false
            } else if (item is BackgroundCurrentEntry) {
                // select(null) is called on every current entry; its row is redrawn only when that
                // call returns true.
                if (item.select(null)) removeList.add(position)
            }
        }
        for (index in removeList) {
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
        for (index in updateList) {
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }
}
