/*
 * Shows theme items as previews in a RecyclerView with a single view type. Selected items get a
 * visible background, and clicks pass the holder and item to ClickListener. Callers fill items and
 * set listener directly. listener is read only when a holder is created, so set it before holders
 * are made.
 */
package zenvivia

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ads4.SwitchFunction
import app.newtheme2.NewThemeItem
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.ItemBoardBinding
import ui.listeners.BindingViewHolder
import ui.listeners.ClickListener

class ZenviViaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<NewThemeItem>()
    var listener: SwitchFunction? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(ItemBoardBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BindingViewHolder
        items.getOrNull(position)?.also { themeItem ->
            val thumbnail = themeItem.pageItem.thumbUrlGif.let {
                // The animated thumbnail is preferred; a null or empty thumbUrlGif falls back to
                // the static thumbUrl.
                if (it.isNullOrEmpty()) themeItem.pageItem.thumbUrl else themeItem.pageItem.thumbUrlGif
            }
            Glide.with(viewHolder.itemView.context)
                    .load(thumbnail)
                    .placeholder(R.color.new_theme_place_holder)
                    .into(viewHolder.binding.ivPreview)

            viewHolder.binding.apply {
                // The listener is replaced on every bind, so a recycled holder always reports the
                // item it currently shows.
                ivPreview.setOnClickListener(ClickListener(viewHolder, themeItem))
                viewBg.isVisible = themeItem.selected
            }
        }
    }

    fun findSelectedItem(): NewThemeItem {
        // With nothing selected the last item is returned; an empty list throws
        // NoSuchElementException.
        return items.firstOrNull { it.selected } ?: items.last()
    }
}
