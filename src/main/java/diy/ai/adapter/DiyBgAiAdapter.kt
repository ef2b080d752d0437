/*
 * Fills a RecyclerView from one mixed list, using each item's layout id as its view type:
 * BackgroundActionItem entries become gallery or camera action tiles, and every other entry
 * becomes a generated-preview tile. onCreateViewHolder inflates the layout for the view type and
 * checks each required child view before building the binding. If a child is missing, it throws a
 * NullPointerException that names the id. onBindViewHolder first hides all overlays on a preview
 * tile, then loads its image and shows only the overlays that match the item's status and
 * selection. Each holder receives the listener when it is created, and click handlers are rebuilt
 * on every bind with that holder and item.
 */
package diy.ai.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.click.ClickHandler
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.bralerix.ui.MultiClickListener
import com.bralerix.widget.RatioCardView
import databinding.ItemDiyAiActionViewHolderBinding
import databinding.ItemDiyBgAiGeneratedChildBinding
import app.dispatch.SwitchLambda
import app.util.ViewHelpers
import viewholder.DiyBgActionViewHolder
import viewholder.DiyBgAiViewHolder

class DiyBgAiAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * May hold both DiyBgAiItem and BackgroundActionItem; entries of any other type get the
     * preview layout but are left unbound.
     */
    val items = ArrayList<Any>()

    /**
     * Its value is read only when a holder is created, so assigning a new listener later does not
     * reach holders that already exist.
     */
    var listener: SwitchLambda? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * getOrNull means an out-of-range position gives null, which falls to the preview layout
     * rather than throwing.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items.getOrNull(position)) {
            is BackgroundActionItem -> R.layout.item_diy_ai_action_view_holder
            else -> R.layout.item_diy_bg_ai_generated_child
        }
    }

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder whose type does not match its item, or a position past the end, binds nothing
        // and keeps whatever it showed before.
        val item = items.getOrNull(position)

        if (holder is DiyBgAiViewHolder && item is DiyBgAiItem) {
            holder.apply {
                binding.apply {
                    // Recycled holders keep the visibility left by their previous item, so every
                    // overlay is hidden before the ones for this item are shown.
                    ViewHelpers.hide(ivSelected)
                    ViewHelpers.hide(bgSelected)
                    ViewHelpers.hide(flGenerating)
                    ViewHelpers.hide(flFailed)
                    ViewHelpers.hide(tvReady)
                    ViewHelpers.hide(flLoading)
                    ivPreview.apply {
                        val url = item.targetOnlineUrl
                        // With no generated online URL, the original image loads with both memory
                        // and disk caching turned off, so it is fetched again on each bind.
                        if (url.isNullOrEmpty()) {
                            Glide.with(this)
                                .load(item.originalUrl)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(this)
                        } else {
                            Glide.with(this)
                                .load(item.targetOnlineUrl)
                                .placeholder(R.color.diy_ai_holder_color)
                                .into(this)
                        }
                    }
                    // Status 1 shows the generating overlay, 2 the ready or selected state, and 3
                    // the failed overlay; any other value leaves all overlays hidden.
                    when (item.status) {
                        1 -> {
                            ViewHelpers.show(flGenerating)
                        }
                        2 -> {
                            // isSelect is checked first; tvReady appears only when both isSelect
                            // and isSelected are false, so isSelect=false with isSelected=true
                            // shows neither the selection marks nor the ready label.
                            if (item.isSelect) {
                                ViewHelpers.show(ivSelected)
                                ViewHelpers.show(bgSelected)
                            } else if (!item.isSelected) {
                                ViewHelpers.show(tvReady)
                            }
                            // The loading overlay follows hasLoading independently of the
                            // selection branch, but only for status 2.
                            flLoading.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
                        }
                        3 -> {
                            ViewHelpers.show(flFailed)
                        }
                    }
                    // A new handler is set on every bind so that clicks report the item currently
                    // shown, not one from an earlier binding.
                    root.setOnClickListener(ClickHandler(4, holder, item))
                }
            }
        } else if (holder is DiyBgActionViewHolder && item is BackgroundActionItem) {
            holder.apply {
                val type = item.type
                binding.apply {
                    // Type 0 shows the gallery icon; every other type value shows the camera icon.
                    if (type == 0) {
                        ivAction.setImageResource(R.drawable.ic_diy_background_gallery_ai)
                    } else {
                        ivAction.setImageResource(R.drawable.ic_diy_background_camera_ai)
                    }
                    cardView.setOnClickListener(MultiClickListener(6, holder, item))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the action layout id builds a preview tile.
        if (viewType == R.layout.item_diy_ai_action_view_holder) {
            val inflater = LayoutInflater.from(parent.getContext())
            val view = inflater.inflate(R.layout.item_diy_ai_action_view_holder, parent, false)
            // The action layout has only one required child, so it throws at once without tracking
            // a missing id.
            val ivAction = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivAction)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.ivAction)
                )
            // The root card is also the clickable card view of the binding
            val cardView = view as RatioCardView
            return DiyBgActionViewHolder(ItemDiyAiActionViewHolderBinding(cardView, ivAction, cardView), listener)
        }
        val inflater = LayoutInflater.from(parent.getContext())
        val view = inflater.inflate(R.layout.item_diy_bg_ai_generated_child, parent, false)
        // Views are looked up one by one; the id of the first missing one is reported
        var missingId = R.id.bgLoading
        val bgLoading = ViewBindings.findChildViewById<View>(view, R.id.bgLoading)
        if (bgLoading != null) {
            missingId = R.id.bgSelected
            val bgSelected = ViewBindings.findChildViewById<View>(view, R.id.bgSelected)
            if (bgSelected != null) {
                missingId = R.id.flFailed
                val flFailed = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flFailed)
                if (flFailed != null) {
                    missingId = R.id.flGenerating
                    val flGenerating = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flGenerating)
                    if (flGenerating != null) {
                        missingId = R.id.flLoading
                        val flLoading = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flLoading)
                        if (flLoading != null) {
                            missingId = R.id.ivPreview
                            val ivPreview = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPreview)
                            if (ivPreview != null) {
                                missingId = R.id.ivSelected
                                val ivSelected =
                                    ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivSelected)
                                if (ivSelected != null) {
                                    missingId = R.id.loadingBar
                                    // loadingBar and lottieGenerating must be present for the tile
                                    // to build, but they are not stored in the binding.
                                    if (ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingBar) != null) {
                                        missingId = R.id.lottieGenerating
                                        if (ViewBindings.findChildViewById<LottieAnimationView>(
                                                view,
                                                R.id.lottieGenerating
                                            ) != null
                                        ) {
                                            missingId = R.id.tvReady
                                            val tvReady =
                                                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvReady)
                                            if (tvReady != null) {
                                                // The root must be a FrameLayout, otherwise the cast
                                                // throws ClassCastException instead of the
                                                // missing-view error.
                                                val binding = ItemDiyBgAiGeneratedChildBinding(
                                                    view as FrameLayout,
                                                    bgLoading,
                                                    bgSelected,
                                                    flFailed,
                                                    flGenerating,
                                                    flLoading,
                                                    ivPreview,
                                                    ivSelected,
                                                    tvReady
                                                )
                                                return DiyBgAiViewHolder(binding, listener)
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
        // Reached only when a lookup failed; missingId was set just before that lookup, so it
        // names the failing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
