package holders

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.DiyItemBinding

/** A DIY background list's downloadable background row. */
class DiyItemViewHolder(val binding: DiyItemBinding) : RecyclerView.ViewHolder(binding.root)
