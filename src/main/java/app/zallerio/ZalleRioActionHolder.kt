/*
 * RecyclerView holder for an action row, keeping its binding and the adapter's optional
 * AppEventHandler for click handling.
 */
package app.zallerio

import androidx.recyclerview.widget.RecyclerView
import app.download.AppEventHandler
import ui.binding2.ItemZalleRioActionBinding

class ZalleRioActionHolder(
    val binding: ItemZalleRioActionBinding,
    val listener: AppEventHandler?
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
