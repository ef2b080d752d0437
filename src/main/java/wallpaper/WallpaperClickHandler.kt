package wallpaper

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.WallpaperItem
import com.bralerix.data.model.wallpaper.Wallpaper
import viewholder.list.EmptyViewHolder
import wallpaper.feed.WallpaperViewHolder

/**
 * A grid of wallpapers ending in a loading row: view type 1 is a wallpaper, 2 the loading row.
 * A tap on a wallpaper hands every wallpaper of the list and the tapped one to [onWallpaperClick].
 * Callers that change [items] send the notify calls themselves.
 */
abstract class WallpaperClickHandler : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val items = ArrayList<Item>()

    abstract fun onWallpaperClick(wallpapers: ArrayList<Wallpaper>, wallpaper: Wallpaper)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is WallpaperItem) 1 else 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != 1) return EmptyViewHolder.Factory.createFrom(parent)
        val holder = WallpaperViewHolder.WallpaperViewHolderFactory.create(parent)
        holder.itemView.setOnClickListener {
            val item = items.getOrNull(holder.bindingAdapterPosition) as? WallpaperItem
            if (item != null) {
                val wallpapers = ArrayList<Wallpaper>()
                items.forEach { if (it is WallpaperItem) wallpapers.add(it.wallpaper) }
                onWallpaperClick(wallpapers, item.wallpaper)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is WallpaperItem && holder is WallpaperViewHolder) {
            holder.bind(item.wallpaper)
        } else if (item is LoadingViewItem && holder is EmptyViewHolder) {
            holder.setVisible(item.isLoading)
        }
    }
}
