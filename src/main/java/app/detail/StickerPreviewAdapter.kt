/*
 * RecyclerView adapter that shows each ResStickerElement's url as an image in a single item
 * layout. Callers fill items directly and must notify the adapter themselves; every holder is a
 * PreviewViewHolder, so viewType is ignored.
 */
package app.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.ResStickerElement
import ui.binding2.ItemStickerDetailResBinding

class StickerPreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: ArrayList<ResStickerElement> =
        arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // This check always passes, since onCreateViewHolder only creates PreviewViewHolder.
        if (holder is PreviewViewHolder) {
            val binding = holder.binding
            // The placeholder drawable shows until the image has loaded.
            Glide.with(binding.ivPreview).load(item.url).placeholder(R.drawable.bg_shape_sticker_placeholder)
                .into(binding.ivPreview)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemStickerDetailResBinding.inflate(inflater, parent, false)
        return PreviewViewHolder(binding)
    }

    class PreviewViewHolder(val binding: ItemStickerDetailResBinding) :
        RecyclerView.ViewHolder(binding.root)
}
