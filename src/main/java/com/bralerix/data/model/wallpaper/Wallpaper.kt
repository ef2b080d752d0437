/*
 * Describes one wallpaper, maps its type to a manager group and a report name, and carries it
 * between components as a Parcelable. The constructor values are written and read in the same
 * order, with packInfo appended last; missing strings and nested objects come back as empty
 * defaults. internalWallpaper gives the bundled, unlocked entry recognized by its key.
 */
package com.bralerix.data.model.wallpaper

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.kika.kikaguide.moduleBussiness.Lock

/**
 * One wallpaper of the feed, the detail pages and the manager. type: 0 static, 1 video, 2 parallax
 * (4D), 3 gravity, 7 auto change.
 */
@Keep
data class Wallpaper(
    val key: String,
    val title: String,
    val type: Int,
    val content: WallpaperResContent,
    val thumbUrl: String,
    val author: Author,
    val lock: Lock,
    val state: State = State(0),
) : Parcelable {

    /** Set for the lock or home wallpaper of a pack; null for a single wallpaper. */
    var packInfo: PackInfo? = null

    /**
     * packInfo is declared in the body, so this data class's equals, hashCode, toString and copy
     * ignore it; a copy loses it.
     */
    val isPack: Boolean
        get() = packInfo != null

    val isInternalWallpaper: Boolean
        get() = key == INTERNAL_KEY

    /** The manager's group (its titles: static, live, 4D, gravity, auto). */
    val groupIndex: Int
        get() = when (type) {
            // Types 1 to 3 keep their number as group; 7 goes to group 4 and any other type,
            // including 0, to group 0, so groups range 0 to 4.
            1 -> 1
            2 -> 2
            3 -> 3
            7 -> GROUP_POS_AUTO_WALL
            else -> 0
        }

    val reportResType: String
        get() = when (type) {
            1 -> "video"
            2 -> "parallax"
            3 -> "gravity"
            7 -> "auto"
            else -> "static"
        }

    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel exactly. The lock goes in as its type only, so
     * the Lock is rebuilt from that one int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeParcelable(content, flags)
        dest.writeString(thumbUrl)
        dest.writeParcelable(author, flags)
        dest.writeInt(lock.type)
        dest.writeParcelable(state, flags)
        dest.writeParcelable(packInfo, flags)
    }

    companion object {
        const val INTERNAL_KEY = "internal_wallpaper"
        const val GROUP_POS_AUTO_WALL = 4

        /** The wallpaper bundled with the app: free and unlocked. */
        @JvmStatic
        fun internalWallpaper(): Wallpaper =
            Wallpaper(INTERNAL_KEY, "", 0, WallpaperResContent(), "", Author(), Lock(0), State(1))

        @JvmField
        val CREATOR = object : Parcelable.Creator<Wallpaper> {
            override fun createFromParcel(parcel: Parcel): Wallpaper {
                // Wallpaper's own class loader resolves the nested parcelables.
                val loader = Wallpaper::class.java.classLoader
                // A null string reads back as empty and a missing nested object as a fresh
                // default, so state falls back to State(0); packInfo is not a constructor value
                // and is read last, in also.
                return Wallpaper(
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readInt(),
                    parcel.readParcelable(loader) ?: WallpaperResContent(),
                    parcel.readString().orEmpty(),
                    parcel.readParcelable(loader) ?: Author(),
                    Lock(parcel.readInt()),
                    parcel.readParcelable(loader) ?: State(0),
                ).also { it.packInfo = parcel.readParcelable(loader) }
            }

            override fun newArray(size: Int): Array<Wallpaper?> = arrayOfNulls(size)
        }
    }
}
