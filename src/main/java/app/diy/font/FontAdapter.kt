/*
 * Shows the picker's grid of font rows, category headers and a loading row from one mutable list.
 * Each row's view type picks its holder, and a font row draws either a thumbnail or its name in
 * its own typeface, plus selection and loading overlays taken from the item's flags. Taps go
 * through clickListener, and the click and load handlers change those flags directly and then call
 * notifyItemChanged.
 */
package app.diy.font

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryViewHolder
import app.theme.bgai.CategoryItem
import app.util3.dpToPx
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import imageholder.DrawableRequestListener
import imageholder.ImageViewHolder
import app.util.ViewHelpers
import ui.binding2.ItemDiyFontViewHolderBinding
import viewholder.list.LoadingViewHolder

@SuppressLint("NotifyDataSetChanged")
class FontAdapter(activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(activity)

    /**
     * Every callback reads this list by position, so whoever mutates it must notify the adapter.
     */
    val items = ArrayList<Item>()

    @JvmField
    var clickListener: DiyFontLambda? = null


    override fun getItemCount() = items.size

    /**
     * The fragment's span lookup uses these same numbers to give types 1 and 2 the full width.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        if (item is CategoryItem) {
            return 1
        }
        if (item is LoadingViewItem) {
            return 2
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is ImageViewHolder && item is DiyFontInfoItem) {
            val binding = holder.binding
            val context = binding.root.context
            val info = item.info
            val previewUrl = info.font?.thumbUrl
            val ivContent = binding.ivContent
            val tvContent = binding.tvContent
            // A failed image load keeps the placeholder color and does not fall back to the text
            // preview.
            if (!previewUrl.isNullOrEmpty()) {
                ViewHelpers.hide(tvContent)
                Glide.with(context).load(previewUrl)
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .listener(DrawableRequestListener(holder, 0))
                    .into(ivContent)
            } else {
                // No preview image: render the font name with the font's own typeface
                ViewHelpers.makeInvisible(ivContent)
                ViewHelpers.show(tvContent)
                tvContent.typeface = info.createTypeface(context)
            }
            // Overlays are set on every bind, so a recycled holder never shows another row's
            // state.
            binding.bgSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
            binding.ivSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
            binding.bgLoading.visibility = if (item.isLoading) View.VISIBLE else View.GONE
            binding.loadingBar.visibility = if (item.isLoading) View.VISIBLE else View.GONE
            // The position passed on click is the one captured at this bind.
            holder.itemView.setOnClickListener { clickListener?.invoke(item, position) }
        } else if (holder is CategoryViewHolder && item is CategoryItem) {
            holder.bind(item)
        } else if (holder is LoadingViewHolder && item is LoadingViewItem) {
            holder.bind(item, dpToPx(10))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = when (viewType) {
            1 -> CategoryViewHolder.Factory.create(inflater, parent)
            2 -> LoadingViewHolder.Factory.create(parent)
            else -> ImageViewHolder(ItemDiyFontViewHolderBinding.inflate(inflater, parent, false))
        }
        return holder
    }

    /**
     * Leaves the row at position as the only selected font row and clears every loading flag. If
     * position is not a font row, no row stays selected, and an already selected target is
     * notified twice.
     */
    fun selectItem(position: Int) {
        val selectPositions = ArrayList<Int>()
        val deselectPositions = ArrayList<Int>()
        items.forEachIndexed { index, item ->
            if (item is DiyFontInfoItem) {
                if (item.isSelect) {
                    deselectPositions.add(index)
                    item.isSelect = false
                }
                if (index == position) {
                    selectPositions.add(index)
                    item.isSelect = true
                }
                item.isLoading = false
            }
        }
        deselectPositions.forEach { if (it >= 0) notifyItemChanged(it) }
        selectPositions.forEach { if (it >= 0) notifyItemChanged(it) }
    }

}
