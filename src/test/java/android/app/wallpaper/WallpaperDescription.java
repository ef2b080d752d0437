// Test host only, not the program's: Robolectric 4.18.1's WallpaperManager shadow names this Android 16
// class in its methods' signatures, and Android 15's classes (the SDK the tests run at) lack it, so
// WallpaperManager could not load at all. Nothing calls it at SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
