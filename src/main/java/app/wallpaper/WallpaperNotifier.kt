package app.wallpaper

import app.callback4.PositionListener

/** Subscribers told of a selected position (ad.manager.DispatchTask sends it). */
class WallpaperNotifier {

    class Subscriber(@JvmField val token: Any?, @JvmField val listener: PositionListener) {
        @JvmField
        var cancelled = false

        @JvmField
        var notified = false
    }

    fun interface Callback {
        fun invoke(token: Any?)
    }
}
