package holders

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.DiyItemBinding

/** A DIY background list's row for the current theme's own background. */
class CurrentThemeViewHolder(val binding: DiyItemBinding) : RecyclerView.ViewHolder(binding.root)
