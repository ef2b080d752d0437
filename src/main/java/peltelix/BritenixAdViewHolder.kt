/*
 * Wraps an AdFrameBinding as a RecyclerView holder whose item view is the binding's frame root.
 */
package peltelix

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.AdFrameBinding

/**
 * 广告类型 Holder
 */
class BritenixAdViewHolder(val binding: AdFrameBinding) : RecyclerView.ViewHolder(binding.frameRoot) {
    companion object {
        const val VIEW_TYPE_AD = 0
    }
}
