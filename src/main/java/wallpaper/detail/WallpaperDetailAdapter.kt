/*
 * Builds each page's holder by hand from the inflated layout. On bind, it loads the wallpaper into
 * one image view and a frame chosen by position into the other. Without a wallpaper, the app's
 * bundled wallpaper resource is loaded instead, so every page still shows an image.
 */
package wallpaper.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.wallpaper.Wallpaper
import ui.binding2.DoubleIconBinding

/**
 * Three preview pages of a wallpaper: the wallpaper alone, under the desktop and under the lock screen.
 */
class WallpaperDetailAdapter(
    val wallpaper: Wallpaper?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // Fixed count: pages 0 to 2 exist whether or not a wallpaper was given.
        return 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder this adapter creates is a DetailViewHolder, since getItemViewType is not
        // overridden and onCreateViewHolder returns no other type.
        val viewHolder = holder as DetailViewHolder
        // Position 1 gets the desktop frame and 2 the lock screen frame; position 0 falls to else
        // and loads 0 rather than a drawable id.
        val previewImage = when (position) {
            1 -> R.drawable.preview_desktop     // 桌面
            2 -> R.drawable.preview_lockscreen  // 锁屏
            else -> 0
        }
        val context = viewHolder.itemView.context
        if (wallpaper != null) {
            // The full image loads with the thumbnail as a quick first frame and the keyboard
            // placeholder until either arrives.
            Glide.with(context)
                .load(wallpaper.content.imageUrl)
                .thumbnail(Glide.with(context).load(wallpaper.thumbUrl))
                .placeholder(R.drawable.promotion_keyboard_placeholder)
                .centerCrop()
                .into(viewHolder.binding.iconTwo)
        } else {
            Glide.with(context).load(AppUtils.getWallpaperResId(context.resources))
                .into(viewHolder.binding.iconTwo)
        }
        Glide.with(context).load(previewImage).into(viewHolder.binding.iconOne)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.wallpaper_detail_item, parent, false)
        // missingId always names the view currently being looked up, so if sceneIV is found but
        // wallpaperIV is not, the exception reports wallpaperIV.
        var missingId = R.id.sceneIV
        val sceneView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.sceneIV)
        if (sceneView != null) {
            missingId = R.id.wallpaperIV
            val wallpaperView =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.wallpaperIV)
            if (wallpaperView != null) {
                val binding = DoubleIconBinding(view as FrameLayout, sceneView, wallpaperView)
                return DetailViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class DetailViewHolder(val binding: DoubleIconBinding) : RecyclerView.ViewHolder(binding.root)
}
