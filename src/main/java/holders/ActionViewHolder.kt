package holders

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.DiyActionBinding

/** A DIY background list's gallery or camera action row. */
class ActionViewHolder(val binding: DiyActionBinding) : RecyclerView.ViewHolder(binding.root)
