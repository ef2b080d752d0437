/*
 * Describes one content entry for Parcel transport and converts it to the app's Item model.
 * writeToParcel writes title, type, the two thumbnail URLs, key and lock in that order.
 * createFromParcel reads them back in the same order and loads lock with this class's class
 * loader.
 */
package com.bralerix.data.model.dataset

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.model.app.Item

@Keep
data class PageItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val thumbUrlGif: String?,
    val key: String?,
    val lock: Lock?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PageItem> {
        override fun createFromParcel(parcel: Parcel): PageItem {
            return PageItem(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(PageItem::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PageItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun toItem(): Item = Item().also {
        it.name = title
        it.key = key
        // The GIF thumbnail is chosen when it is non-null and non-empty; otherwise thumbUrl is
        // used even if it is null, so an empty thumbUrlGif falls back to thumbUrl.
        val image = if (!thumbUrlGif.isNullOrEmpty()) {
            thumbUrlGif
        } else {
            thumbUrl
        }

        it.image = image
        // The same chosen URL fills both image and imageCompress.
        it.imageCompress = image
        it.lock = lock
        it.type = type
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeString(thumbUrl)
        parcel.writeString(thumbUrlGif)
        parcel.writeString(key)
        parcel.writeParcelable(lock, flags)
    }
}
