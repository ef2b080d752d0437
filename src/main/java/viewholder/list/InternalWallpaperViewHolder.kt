/*
 * Builds the row that previews the built-in wallpaper. Factory inflates the layout, checks three
 * required children, then loads the wallpaper image with Glide and wires the apply button, all at
 * creation time. Loading and click setup happen in create and there is no bind step, so a recycled
 * holder keeps the same image and handler, and no per-position data is used.
 */
package viewholder.list

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.sticker.ViewClickHandler
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.plugin.view.RippleTextView

class InternalWallpaperViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    object Factory {

        @JvmStatic
        fun create(parent: ViewGroup): InternalWallpaperViewHolder {
            val view = android.support.v4.media.a_2.j(parent, R.layout.internal_wallpaper_item, parent, false)
            // The checks run in the order applyTV, previewLayout, wallpaperIV, and the first
            // missing ID is reported by resource name in a NullPointerException. previewLayout is
            // only checked for presence.
            val applyTV = ViewBindings.findChildViewById<RippleTextView>(view, R.id.applyTV)
            if (applyTV == null) {
                val missingId = view.resources.getResourceName(R.id.applyTV)
                throw NullPointerException(buildString {
                    append("Missing required view with ID: ")
                    append(missingId)
                })
            } else {
                val previewLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.previewLayout)
                if (previewLayout == null) {
                    val missingPreviewLayout = view.resources.getResourceName(R.id.previewLayout)
                    throw NullPointerException(buildString {
                        append("Missing required view with ID: ")
                        append(missingPreviewLayout)
                    })
                } else {
                    val wallpaperIV = ViewBindings.findChildViewById<ImageView>(view, R.id.wallpaperIV)
                    if (wallpaperIV == null) {
                        val missingWallpaperIV = view.resources.getResourceName(R.id.wallpaperIV)
                        throw NullPointerException(buildString {
                            append("Missing required view with ID: ")
                            append(missingWallpaperIV)
                        })
                    } else {
                        // The root must be a RelativeLayout, or the cast throws. The holder's
                        // itemView then supplies the context and resources used below.
                        val holder = InternalWallpaperViewHolder(view as RelativeLayout)
                        val context = holder.itemView.context
                        val requestManager = Glide.with(context)
                        val resources = holder.itemView.resources
                        // AppUtils.getWallpaperResId picks a resource ID using the item's
                        // resources, and Glide loads that resource into wallpaperIV through a
                        // request scoped to the item view's context.
                        requestManager.load(AppUtils.getWallpaperResId(resources)).into(wallpaperIV)
                        applyTV.setOnClickListener(ViewClickHandler(context, 8))
                        return holder
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val TYPE = 0
    }
}
