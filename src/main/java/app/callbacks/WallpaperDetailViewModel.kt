package app.callbacks

/**
 * A value made on the first get() and kept from then on (the shared executors are handed out so).
 */
class WallpaperDetailViewModel<T>(initializer: () -> T) {
    private val value by lazy(initializer)

    fun get(): T = value
}
