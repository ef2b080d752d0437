/*
 * A Parcelable group with a key, a title, a url and a mutable list of SelleDorChildItem. It is
 * parcelled as three strings, then a count, then each child written inline. Equality and hashCode
 * look only at key, so two contents with the same key but a different title or list compare equal.
 */
package com.bralerix.selledor.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SelleDorContent(
    var key: String,
    var title: String,
    var url: String,
    var list: MutableList<SelleDorChildItem>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelleDorContent) return false
        if (key != other.key) return false
        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(url)
        // The size prefix tells createFromParcel how many children to read. An empty list writes 0
        // and reads back as an empty ArrayList.
        dest.writeInt(list.size)
        list.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SelleDorContent> {
        override fun createFromParcel(parcel: Parcel): SelleDorContent {
            val key = parcel.readString()!!
            val title = parcel.readString()!!
            val url = parcel.readString()!!
            val listSize = parcel.readInt()
            val list = ArrayList<SelleDorChildItem>(listSize)
            for (i in 0 until listSize) {
                // Children are read with SelleDorChildItem.createFromParcel directly, because
                // writeToParcel wrote them inline with no class marker.
                list.add(SelleDorChildItem.createFromParcel(parcel))
            }
            return SelleDorContent(key, title, url, list)
        }

        override fun newArray(size: Int): Array<SelleDorContent?> {
            return arrayOfNulls(size)
        }
    }
}
