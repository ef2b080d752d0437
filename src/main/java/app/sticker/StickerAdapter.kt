/*
 * Binds recommended sticker packs into a grid row that shows up to four preview images and a count
 * of the rest. View holders are built by looking up each required child view in turn, and creation
 * fails with the id of the first missing view. Binding reads the pack's sticker list, loads each
 * preview through the shared static helper, and attaches a click listener that passes the row to
 * the constructor callback.
 */
package app.sticker

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.recommend2.RecommendAdapter
import app.recommend2.RecommendImageIds
import app.recommend2.RecommendItemClickCallback
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.Item
import com.bralerix.data.model.ResStickerElement
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.widget.SquareFrameLayout
import app.util.ViewHelpers
import ui.binding2.SquareGridBinding

/**
 * The listener is read by the click listener's sticker branch, which calls it with the clicked
 * row.
 */
class StickerAdapter(val listener: (RecommendItemClickCallback)) :
    RecommendAdapter<Item>(R.layout.item_recommend_sticker, 6) {


    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = android.support.v4.media.a_2.j(parent, R.layout.item_recommend_sticker, parent, false)
        // Bind the item views by hand; the first missing id is reported below
        var id = R.id.flContainer4
        val squareFrame = ViewBindings.findChildViewById<SquareFrameLayout>(view, R.id.flContainer4)
        if (squareFrame != null) {
            id = R.id.ivPreview1
            val iconOne = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPreview1)
            if (iconOne != null) {
                id = R.id.ivPreview2
                val iconTwo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPreview2)
                if (iconTwo != null) {
                    id = R.id.ivPreview3
                    val iconThree = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPreview3)
                    if (iconThree != null) {
                        id = R.id.ivPreview4
                        val iconFour = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivPreview4)
                        if (iconFour != null) {
                            id = R.id.tvCount
                            val labelText = ViewBindings.findChildViewById<TextView>(view, R.id.tvCount)
                            if (labelText != null) {
                                val binding = SquareGridBinding(
                                    view as LinearLayout, squareFrame, iconOne, iconTwo, iconThree, iconFour, labelText
                                )
                                return StickerViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and it throws instead of returning a holder.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of other types and out-of-range positions are skipped without touching the
        // views.
        if (holder !is StickerViewHolder || position !in items.indices) return
        val item = items[position]

        if(item is StickerResViewItem) {
            // A pack with no content or no sticker list returns before any view is set, so a
            // recycled holder keeps what it showed before.
            val sticker = item.res.stickerContent ?: return
            val icons = sticker.stickerConfigs ?: return

            val binding = holder.binding
            // Slots 0 to 3 are filled, and slots past the list end take the ViewHelpers.hide path in
            // loadPreview.
            loadPreview(icons, 0, binding.iconOne)
            loadPreview(icons, 1, binding.iconTwo)
            loadPreview(icons, 2, binding.iconThree)
            loadPreview(icons, 3, binding.iconFour)

            // For example, 7 stickers show the frame and the label "+3", while 4 or fewer hide
            // both.
            binding.squareFrame.visibility = if (icons.size <= 4) View.GONE else View.VISIBLE
            if (icons.size <= 4) {
                ViewHelpers.hide(binding.labelText)
            } else {
                ViewHelpers.show(binding.labelText)
                binding.labelText.text = "+${icons.size - 4}"
            }

            // A new listener is made on each bind, so it always carries the row bound at this
            // position.
            binding.rootLayout.setOnClickListener(ActionClickListener(0, this, item))
            // The background cycles through six drawables by position, for example position 8 uses
            // index 2.
            binding.rootLayout.setBackgroundResource(RecommendImageIds.drawableIds[position % 6])
        }
    }

    companion object {
        @JvmStatic
        fun loadPreview(list: List<*>, index: Int, image: ImageView) {
            // An index at or beyond the list size hides the image, so short packs leave trailing
            // slots hidden. Any element that is not a sticker element throws ClassCastException.
            if (list.size > index) {
                val icon = list[index] as ResStickerElement
                // Glide with the view ties the load to that view, and a later load into the same
                // view replaces this one.
                Glide.with(image).load(icon.url).into(image)
                ViewHelpers.show(image)
            } else {
                ViewHelpers.hide(image)
            }
        }
    }
}
