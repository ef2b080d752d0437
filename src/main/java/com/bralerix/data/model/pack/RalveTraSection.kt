/*
 * Groups a keyed, titled list of RalveTraItem entries with int layout and grid values and carries
 * it across a Parcel. Creator reads key, title, layout and grid, then a 0/1 marker and, when the
 * marker is 1, a count followed by that many items, matching writeToParcel.
 */
package com.bralerix.data.model.pack

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RalveTraSection(
    val key: String?,
    val title: String?,
    val layout: Int,
    val grid: Int,
    val items: MutableList<RalveTraItem>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RalveTraSection> = Creator()
    }

    class Creator : Parcelable.Creator<RalveTraSection> {
        override fun createFromParcel(source: Parcel) = RalveTraSection(
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            if (source.readInt() == 0) null else {
                val size = source.readInt()
                val temp = ArrayList<RalveTraItem>(size)
                repeat(size) {
                    // Items have no per-entry null marker because the element type is non-null;
                    // each item reads its full parcelled form before the next one starts.
                    temp.add(RalveTraItem.CREATOR.createFromParcel(source))
                }
                temp
            }
        )

        override fun newArray(size: Int): Array<RalveTraSection?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(key)
        writeString(title)
        writeInt(layout)
        writeInt(grid)
        if (items == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Example: two items write 1, 2, then both items; an empty list writes 1, 0; null
            // writes only 0.
            writeInt(items.size)
            for (item in items) {
                item.writeToParcel(this, flags)
            }
        }
    }
}
