/*
 * Represents one section of a page: layout, grid and type codes, a title and key, and an optional
 * list of PageItem entries. In the parcel format it sits between PageDataset and PageItem.
 * PageDataset writes and reads each section through this class, and this class hands each item to
 * PageItem. Field order in writeToParcel and createFromParcel must match exactly, because a
 * misordered read would shift every later value in the shared parcel.
 */
package com.bralerix.data.model.dataset

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PageSectionItem(
    val layout: Int,
    val grid: Int,
    val type: Int,
    val title: String?,
    val key: String?,
    val items: List<PageItem>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PageSectionItem> {
        override fun createFromParcel(parcel: Parcel): PageSectionItem {
            val layout = parcel.readInt()
            val grid = parcel.readInt()
            val type = parcel.readInt()
            val title = parcel.readString()
            val key = parcel.readString()
            // Mirrors the presence flag from writeToParcel, so a null list comes back null and an
            // empty one comes back empty.
            val items = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<PageItem>(size).apply {
                    repeat(size) {
                        // Each call advances the shared parcel by one PageItem record, so the next
                        // field starts right after the loop.
                        add(PageItem.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return PageSectionItem(
                layout,
                grid,
                type,
                title,
                key,
                items
            )
        }

        override fun newArray(size: Int): Array<PageSectionItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(layout)
            writeInt(grid)
            writeInt(type)
            writeString(title)
            writeString(key)
            // 0 marks a null list; 1 is followed by the size and the items
            if (items == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(items.size)
                for (item in items) {
                    item.writeToParcel(this, flags)
                }
            }
        }
    }
}
