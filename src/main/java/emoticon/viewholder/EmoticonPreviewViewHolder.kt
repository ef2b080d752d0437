/*
 * Wraps a ZalleRioBoardListItemBinding row so that a RecyclerView can reuse it.
 */
package emoticon.viewholder

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.ZalleRioBoardListItemBinding

class EmoticonPreviewViewHolder(val binding: ZalleRioBoardListItemBinding) : RecyclerView.ViewHolder(binding.root) {

}
