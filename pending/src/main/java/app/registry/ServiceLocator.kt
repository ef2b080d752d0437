package app.registry

interface ServiceLocator {
    companion object {
        @JvmField
        val defaultInstance: WallpaperAdapter = WallpaperAdapter()
    }
}
