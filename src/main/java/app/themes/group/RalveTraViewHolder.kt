/*
 * Holds a theme row's binding so the adapter can load the preview image into it.
 */
package app.themes.group

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.ThemeListItemBinding

class RalveTraViewHolder(val binding: ThemeListItemBinding) : RecyclerView.ViewHolder(binding.rootView) {

    companion object {
        const val viewType = 0
    }
}
