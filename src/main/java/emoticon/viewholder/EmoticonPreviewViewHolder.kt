package emoticon.viewholder

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.EmoticonPreviewBinding

/**
 * Only wraps the preview binding. Unlike the other holders, it declares no VIEW_TYPE.
 */
class EmoticonPreviewViewHolder(val binding: EmoticonPreviewBinding) : RecyclerView.ViewHolder(binding.root) {

}
