package common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.WallpaperItem
import ui.wallpaperlist.WallpaperFeedAdapter

/**
 * A click on an auto-wallpaper row of the wallpaper feed: the row's position at click time picks
 * the item, and its wallpaper goes to the adapter's itemClickCallback.
 */
class HolderClickListener(
    val kind: Int,
    val adapter: WallpaperFeedAdapter,
    val holder: RecyclerView.ViewHolder,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val item = adapter.items.getOrNull(holder.bindingAdapterPosition)
        if (item is WallpaperItem) {
            adapter.itemClickCallback?.invoke(item.wallpaper)
        }
    }
}
