/*
 * Shows wallpaper contents in a RecyclerView, with each cell inflated from a layout and bound by
 * WallpaperViewHolder. The cover gets a lock-screen or home-screen background, and the wallpaper
 * layout is given the content. Callers change the public items list either through submitList or
 * directly, followed by a full redraw. Each layout's content view is started once, on its first
 * bind.
 */
package app.wallpaper2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ikeyboard.theme.silver.pink.minny.R
import com.kk.wallpaper.pack.WallpaperContent
import com.kk.wallpaper.pack.view.WallpaperLayout
import com.bralerix.widget.RatioCardView
import task.ManagedTask
import ui.binding2.ItemRalveTraWallpaperBinding

class WallpaperAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<WallpaperContent>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_theme_pack_wallpaper, parent, false)
        // missingId tracks which required child lookup failed. It starts at ivCover and moves to
        // wallpaperLayout once the cover is found, so the exception names the first absent view.
        var missingId = R.id.ivCover
        val ivCover = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivCover)
        if (ivCover != null) {
            missingId = R.id.wallpaperLayout
            val wallpaperLayout = ViewBindings.findChildViewById<WallpaperLayout>(view, R.id.wallpaperLayout)
            if (wallpaperLayout != null) {
                // The root view is cast to RatioCardView, so a layout with another root type
                // throws ClassCastException here.
                val binding = ItemRalveTraWallpaperBinding(view as RatioCardView, ivCover, wallpaperLayout)
                return WallpaperViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /** Replaces every item with [list] and redraws the whole list. */
    fun submitList(list: List<WallpaperContent>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull and the holder type check make an out-of-range position or a different holder
        // type bind nothing instead of throwing.
        val data = items.getOrNull(position)
        if (holder is WallpaperViewHolder && data != null) {
            holder.bind(data)
        }
    }

    class WallpaperViewHolder(val binding: ItemRalveTraWallpaperBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: WallpaperContent) {
            // Lock-screen wallpapers get the lockscreen frame as the cover background, and all
            // others get the homescreen frame.
            if (data.isLockWallpaper) {
                binding.ivCover.setBackgroundResource(R.drawable.lockscreen_ui)
            } else {
                binding.ivCover.setBackgroundResource(R.drawable.homescreen_ui)
            }

            binding.wallpaperLayout.setData(data)
            val layout = binding.wallpaperLayout
            // Starts the wallpaper view only once
            if (!layout.started) {
                // The flag is set even when the content is not a ManagedTask, so a rebind of this
                // layout never tries to start it again.
                layout.started = true
                val contentView = layout.contentView
                if (contentView is ManagedTask<*>) {
                    contentView.start()
                }
            }
        }
    }
}
