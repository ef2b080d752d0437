/*
 * RecyclerView holder for one letter preview cell, keeping its binding and the adapter's optional
 * AppEventHandler.
 */
package app.zallerio

import androidx.recyclerview.widget.RecyclerView
import app.download.AppEventHandler
import ui.binding2.ItemZalleRioPreviewBinding

class ZalleRioLetterHolder(val binding: ItemZalleRioPreviewBinding, val listener: AppEventHandler?) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
