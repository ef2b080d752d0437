package holders

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.StickerItem

/** A DIY background list's section title row. */
class TitleViewHolder(val binding: StickerItem) : RecyclerView.ViewHolder(binding.root)
