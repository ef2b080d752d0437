/*
 * Holds a preview row's view binding and the FragmentIdleTask that WallpaperMainAdapter creates
 * for each such row.
 */
package wallpaper.detail

import androidx.recyclerview.widget.RecyclerView
import app.util2.FragmentIdleTask
import ui.binding2.WallpaperPreviewItemBinding

class PreviewViewHolder(
    val binding: WallpaperPreviewItemBinding,
    val actionListener: FragmentIdleTask
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
