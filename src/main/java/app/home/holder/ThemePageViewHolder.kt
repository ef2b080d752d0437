package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.ThemePageItem
import com.bumptech.glide.Glide
import ui.binding2.MoreAppsItemBinding

/** One theme of a theme page: its animated preview (else the still one); a tap hands the item on. */
class ThemePageViewHolder(
    val binding: MoreAppsItemBinding,
    private val onItemClick: (Any?) -> Any?,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ThemePageItem) {
        val page = item.pageItem
        val url = if (page.thumbUrlGif.isNullOrEmpty()) page.thumbUrl else page.thumbUrlGif
        Glide.with(itemView.context).load(url).into(binding.previewImage)
        itemView.setOnClickListener { onItemClick(item) }
    }
}
