/*
 * Adapter for a grid of child wallpapers in which each cell shows an image, a lock overlay and a
 * selection mark. View holders are built by binding a fixed set of child ids into
 * SelleDorChildBinding by hand, and creation fails at once if one is missing. Binding toggles the
 * overlay from the lock and loading state, and a tap hands the item to the holder.
 */
package app.selledor.adapter

import android.support.v4.media.a_2
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.selledor.data.SelleDorChildItem
import com.bralerix.data.model.wallpaper.isLocked
import com.bralerix.ui.weiget.CenterTextLayout
import app.selledor.SelleDorChildHandler
import app.selledor.viewholder.PresetItemHolder
import app.util.ViewHelpers
import ui.binding2.SelleDorChildBinding
import ui.binding2.ProgressBinding

class SelleDorAllChildAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var clickHandler: SelleDorChildHandler? = null
    /**
     * Callers fill this list directly, and the adapter never notifies itself, so a change needs a
     * notify call before it shows.
     */
    val items = ArrayList<SelleDorChildItem>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The handler is captured when the holder is created, so setting clickHandler later only
        // reaches holders created afterwards.
        val handler = clickHandler
        val view = a_2.j(parent, R.layout.item_auto_wall_all_child, parent, false)
        // Bind the item views by hand; the first missing one is reported by its resource name
        var missingId = R.id.clUnlock
        // missingId moves forward before each lookup, so on failure it names the first id not
        // found, for example ivWall when clUnlock, flUnlock and ivSelect were found.
        val clUnlock = ViewBindings.findChildViewById<CenterTextLayout>(view, R.id.clUnlock)
        if (clUnlock != null) {
            missingId = R.id.flUnlock
            val flUnlock = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flUnlock)
            if (flUnlock != null) {
                missingId = R.id.ivSelect
                val ivSelect = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivSelect)
                if (ivSelect != null) {
                    missingId = R.id.ivWall
                    val ivWall = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivWall)
                    if (ivWall != null) {
                        missingId = R.id.progressLoading
                        val progressView = ViewBindings.findChildViewById<View>(view, R.id.progressLoading)
                        if (progressView != null) {
                            val progressBinding = ProgressBinding.bind(progressView)
                            val binding = SelleDorChildBinding(
                                view as CardView,
                                clUnlock,
                                flUnlock,
                                ivSelect,
                                ivWall,
                                progressBinding
                            )
                            return PresetItemHolder(binding, handler)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a lookup returned null, so a layout lacking these ids fails at
        // creation rather than at bind.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the end of the list binds nothing and leaves the holder as it was.
        val item = items.getOrNull(position) ?: return
        if (holder is PresetItemHolder) {
            val binding = holder.binding
            Glide.with(binding.ivWall).load(item.url).into(binding.ivWall)

            // Locked items show the overlay with either the spinner or the unlock label; unlocked
            // items hide the whole overlay.
            if (item.isLocked()) {
                ViewHelpers.show(binding.flUnlock)
                if (item.isLoading) {
                    ViewHelpers.show(binding.progressLoading.root)
                    ViewHelpers.hide(binding.clUnlock)
                } else {
                    ViewHelpers.hide(binding.progressLoading.root)
                    ViewHelpers.show(binding.clUnlock)
                }
            } else {
                ViewHelpers.hide(binding.flUnlock)
            }
            binding.ivSelect.isSelected = item.isSelect

            // The listener is replaced on every bind, so it always carries the current item.
            binding.root.setOnClickListener {
                holder.bindData(item)
            }
        }
    }

}
