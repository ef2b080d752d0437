/*
 * Holds one shared WallpaperAdapter, created once, exposed as a static field.
 */
package app.registry

import app.wallpaper2.WallpaperAdapter

interface ServiceLocator {
    companion object {
        @JvmField
        val defaultInstance: WallpaperAdapter = WallpaperAdapter()
    }
}
