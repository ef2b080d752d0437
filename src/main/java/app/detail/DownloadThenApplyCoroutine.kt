/*
 * Refreshes the wallpaper, then loads its image with Glide as a bitmap into a ResourceLoadCallback
 * for the dialog.
 */
package app.detail

import app.net.headers.WallpaperUnlocker
import com.bumptech.glide.Glide
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.ui.detail.WallpaperSetAsFragment

suspend fun downloadThenApply(wallpaper: Wallpaper, dialog: WallpaperSetAsFragment, requestFlag: Int?){
    val wp = WallpaperUnlocker.refreshWallpaper(wallpaper)
    // A failed refresh loads an empty url.
    val uri = wp?.content?.imageUrl ?: ""
    val rb = Glide.with(dialog).asBitmap().load(uri)
    rb.into(ResourceLoadCallback(dialog, requestFlag))
}
