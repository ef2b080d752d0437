/*
 * Parcelable list item that bundles a title, key, type, thumbnail, author, lock and a list of
 * content entries. writeToParcel lays the fields out in a fixed order, and createFromParcel reads
 * them back in exactly that order, so the two must stay in step. Each nullable nested object is
 * written as a 0/1 presence flag followed by that object's own fields. The lock goes through
 * writeParcelable instead.
 */
package com.bralerix.ui.britenix.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.data.model.Item
import com.bralerix.data.model.wallpaper.Author

import java.util.ArrayList

@Keep
data class BritenixDataItem(
    val title: String?,
    val key: String?,
    val type: Int,
    val thumb: BritenixThumb?,
    val author: Author?,
    val lock: Lock?,
    val britenixContent: List<BritenixContent>?

) : Item, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(key)
        out.writeInt(type)
        // A 0 flag stands for null. A 1 flag is followed by the thumb's fields inline, with no
        // class name, so the reader must call BritenixThumb.CREATOR directly.
        if (thumb == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            thumb.writeToParcel(out, flags)
        }

        if (author == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            author.writeToParcel(out, flags)
        }

        out.writeParcelable(lock, flags)

        // The list is laid out as a flag, then the size, then each entry's fields. An empty list
        // writes flag 1 and size 0, and it reads back as an empty list rather than null.
        if (britenixContent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(britenixContent.size)
            for (content in britenixContent) {
                content.writeToParcel(out, flags)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<BritenixDataItem> {
        override fun createFromParcel(parcel: Parcel): BritenixDataItem {
            return BritenixDataItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    BritenixThumb.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Author.CREATOR.createFromParcel(parcel)
                },
                parcel.readParcelable(BritenixDataItem::class.java.classLoader),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<BritenixContent>(size)
                    for (i in 0 until size) {
                        list.add(BritenixContent.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<BritenixDataItem?> {
            return arrayOfNulls(size)
        }
    }
}
