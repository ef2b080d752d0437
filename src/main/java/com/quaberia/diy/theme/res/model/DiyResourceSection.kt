/*
 * Moves one resource section through a Parcel. writeToParcel writes the fields in a fixed order,
 * and Creator.createFromParcel reads them back in that same order, so any change must be made to
 * both together.
 */
package com.quaberia.diy.theme.res.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DiyResourceSection(
    val layout: Int,
    val grid: Int,
    val type: Int,
    val title: String?,
    val key: String?,
    val items: List<DiyResourceItem>?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(layout)
        writeInt(grid)
        writeInt(type)
        writeString(title)
        writeString(key)
        // A 0/1 flag goes before the list so that null and empty stay distinct: null writes 0,
        // while an empty list writes 1 and then size 0.
        if (items == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(items.size)
            // Each item writes its fields inline with no length marker, so DiyResourceItem.CREATOR
            // must read exactly what it writes.
            items.forEach { it.writeToParcel(this, flags) }
        }
    }

    class Creator : Parcelable.Creator<DiyResourceSection> {
        override fun createFromParcel(parcel: Parcel): DiyResourceSection {
            val layout: Int = parcel.readInt()
            val grid: Int = parcel.readInt()
            val type: Int = parcel.readInt()
            val title: String? = parcel.readString()
            val key: String? = parcel.readString()
            val items: MutableList<DiyResourceItem>? = if (parcel.readInt() == 0) null else {
                MutableList(parcel.readInt()) {
                    DiyResourceItem.CREATOR.createFromParcel(parcel)
                }
            }

            return DiyResourceSection(layout, grid, type, title, key, items)
        }

        override fun newArray(size: Int): Array<DiyResourceSection?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiyResourceSection> = Creator()
    }
}
