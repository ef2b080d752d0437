/*
 * Keeps a NativeAdBinding so that a RecyclerView row can reach the native ad layout's views.
 */
package feed.action

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.NativeAdBinding

class NativeAdViewHolder(val binding: NativeAdBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0
    }
}
