/*
 * Describes one wallpaper entry, which can be a still image, a video, a gravity-box scene or a
 * parallax scene, and carries it between Android components as a Parcelable. Identity rests on key
 * alone: equals and hashCode ignore every other field, so entries with the same key count as one
 * in sets and maps. writeToParcel and createFromParcel must keep the same field order, and
 * WallPackContent embeds this layout inline.
 */
package com.bralerix.data.model.pack

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.kk.parallax3d.model.Parallax
import com.bralerix.data.model.Item
import com.tallatro.jbox2d.BoxElements

@Keep
data class WallContent(
    val key: String?,
    val title: String?,
    val imageUrl: String?,
    val videoUrl: String? = null,
    val gravityImage: BoxElements? = null,
    val parallax: Parallax? = null
) : Parcelable,
    Item {

    /**
     * Not a constructor property, so equals, toString and the parcel all skip it; after a parcel
     * round trip it is false again.
     */
    var isLockWallpaper: Boolean = false

    /**
     * True when any of the three dynamic sources is set; imageUrl alone means a static wallpaper.
     */
    fun isLive() = videoUrl != null || gravityImage != null || parallax != null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WallContent) return false
        if (key != other.key) return false
        return true
    }

    override fun hashCode(): Int {
        return key?.hashCode() ?: 0
    }

    override fun toString(): String {
        return StringBuilder("WallContent(")
            .append("key=").append(key)
            .append(", title=").append(title)
            .append(", imageUrl=").append(imageUrl)
            .append(", videoUrl=").append(videoUrl)
            .append(", gravityImage=").append(gravityImage)
            .append(", parallax=").append(parallax)
            .append(")").toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        parcel.writeString(videoUrl)
        parcel.writeParcelable(gravityImage, flags)
        parcel.writeParcelable(parallax, flags)
    }

    companion object CREATOR : Parcelable.Creator<WallContent> {
        override fun createFromParcel(parcel: Parcel): WallContent {
            return WallContent(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(WallContent::class.java.classLoader),
                parcel.readParcelable(WallContent::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<WallContent?> {
            return arrayOfNulls(size)
        }
    }
}
