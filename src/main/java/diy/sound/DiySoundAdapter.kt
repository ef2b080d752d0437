/*
 * Shows a grid list that mixes category headers, a loading row and sound tiles, and keeps track of
 * which sound is selected or downloading. The row's item class picks the view type, which picks
 * the holder built in onCreateViewHolder, and onBindViewHolder draws each sound tile from its
 * flags. The public items list is shared: the fragment replaces it and SoundActionHandler edits
 * the flags of its sounds, and both must call the notify methods themselves. selectSound moves the
 * selection and redraws only the rows whose selection changed.
 */
package diy.sound

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.theme.bgai.CategoryItem
import app.category.CategoryViewHolder
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import databinding.ItemDiySoundViewHolderBinding
import app.util3.dpToPx
import viewholder.list.LoadingViewHolder
import app.ui.adapter.BindingViewHolder
import app.analytics2.ThemeManager

@SuppressLint("NotifyDataSetChanged")
class DiySoundAdapter(activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order; positions passed to the RecyclerView index straight into this list.
     */
    val items: MutableList<Item> = mutableListOf()
    val inflater: LayoutInflater = LayoutInflater.from(activity)

    /**
     * Called with the bound sound item when a sound tile is tapped; null means taps do nothing.
     */
    var itemClickListener: SoundActionHandler? = null

    override fun getItemCount(): Int = items.size

    /**
     * Category rows are 1, loading rows 2, and anything else 0, which is built and bound as a
     * sound tile; the fragment's span lookup relies on 1 and 2 for full-width rows.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CategoryItem -> 1
            is LoadingViewItem -> 2
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> CategoryViewHolder.Factory.create(inflater, parent)
            2 -> LoadingViewHolder.Factory.create(parent)
            else -> {
                // Bind the item views by hand; a missing view is reported by its resource name.
                val view = inflater.inflate(R.layout.item_diy_sound_view_holder, parent, false)
                // missingId always holds the view being looked up next, so the exception names the
                // first absent view; for example, if bgSelected is absent the message gives the
                // resource name of R.id.bgSelected.
                var missingId = R.id.bgLoading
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
                                    val binding = ItemDiySoundViewHolderBinding(
                                        view as FrameLayout, bgLoading, bgSelected, ivContent, ivSelected, loadingBar
                                    )
                                    return BindingViewHolder(binding)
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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // A holder and item of different kinds bind nothing, so the row keeps whatever it last
        // showed.
        if (holder is BindingViewHolder && item is DiySoundItem) {
            val sound = item.sound
            holder.binding.apply {
                val context = root.context
                when (sound.type) {
                    4 -> {
                        // Type 4 uses the icon cached on ThemeManager.BelteTra, falling back to
                        // ic_icon when there is no cache or no icon.
                        val drawable = ThemeManager.BelteTra.INSTANCE.cache?.icon
                        if (drawable == null) {
                            ivContent.setImageResource(R.drawable.ic_icon)
                        } else {
                            ivContent.setImageDrawable(drawable)
                        }
                    }
                    5 -> {
                        // Type 5 loads a remote preview, showing the placeholder colour while it
                        // loads and also if it fails.
                        Glide.with(context)
                            .load(sound.preview)
                            .placeholder(R.color.diy_item_res_place_holder)
                            .error(R.color.diy_item_res_place_holder)
                            .into(ivContent)
                    }
                    else -> {
                        val resource = context.resources
                        try {
                            val icon = sound.icon
                            // getIdentifier returns 0 for an unknown name, so both a null icon and
                            // a name with no drawable fall back to sound_item_img.
                            val iconId = if (icon == null) 0 else resource.getIdentifier(icon, "drawable", context.packageName)
                            val drawable = ContextCompat.getDrawable(context, if (iconId == 0) R.drawable.sound_item_img else iconId)
                            ivContent.setImageDrawable(drawable)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ivContent.setImageResource(R.drawable.sound_item_img)
                        }
                    }
                }
                // These flags are set both ways on every bind because holders are reused, and a
                // stale overlay from another row would otherwise stay visible.
                bgSelected.isVisible = sound.isSelect
                ivSelected.isVisible = sound.isSelect
                bgLoading.isVisible = sound.isDownloading
                loadingBar.isVisible = sound.isDownloading
                // The listener is set again on each bind so the captured item matches the row now
                // shown.
                holder.itemView.setOnClickListener { itemClickListener?.invoke(item) }
            }
        } else if (holder is CategoryViewHolder && item is CategoryItem) {
            holder.bind(item)
        } else if (holder is LoadingViewHolder && item is LoadingViewItem) {
            holder.bind(item, dpToPx(10))
        }
    }

    fun getSelectedSoundItem(): DiySoundItem? {
        // Returns the first selected sound in list order, or null when none is selected.
        return items.firstOrNull { it is DiySoundItem && it.sound.isSelect } as? DiySoundItem
    }

    /**
     * Clears every selected sound, selects every sound whose name equals name, and clears every
     * downloading flag. For items [category, A selected, B], selectSound("B") notifies positions 1
     * and 2. If no name matches, all sounds end up deselected.
     */
    fun selectSound(name: String) {
        val oldSelectedPos = mutableListOf<Int>()
        val newSelectedPos = mutableListOf<Int>()
        items.forEachIndexed { index, i ->
            if (i is DiySoundItem) {
                val sound = i.sound
                if (sound.isSelect) {
                    oldSelectedPos.add(index)
                    sound.isSelect = false
                }
                if (sound.name == name) {
                    newSelectedPos.add(index)
                    sound.isSelect = true
                }
                sound.isDownloading = false
            }
        }
        oldSelectedPos.forEach { p ->
            if (p >= 0) notifyItemChanged(p)
        }
        newSelectedPos.forEach { p ->
            if (p >= 0) notifyItemChanged(p)
        }
    }
}
