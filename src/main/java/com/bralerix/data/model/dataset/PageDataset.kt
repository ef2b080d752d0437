/*
 * Carries one page of content (offset, title, key and optional sections) across an Android Parcel.
 * writeToParcel writes the fields in a fixed order and hands each section to
 * PageSectionItem.writeToParcel. CREATOR reads them back in the same order through
 * PageSectionItem.CREATOR. Both sides must change together, because the parcel holds no field
 * names.
 */
package com.bralerix.data.model.dataset

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PageDataset(
    val offset: Int = -1,
    val title: String?,
    val key: String?,
    val sections: List<PageSectionItem>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(offset)
            writeString(title)
            writeString(key)
            // 0 marks a null list; 1 is followed by the size and the items
            if (sections == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(sections.size)
                for (section in sections) {
                    section.writeToParcel(this, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PageDataset> {
        override fun createFromParcel(parcel: Parcel): PageDataset {
            val offset = parcel.readInt()
            val title = parcel.readString()
            val key = parcel.readString()
            // A flag of 0 restores null, while flag 1 with size 0 yields an empty list, so null
            // and empty stay distinct after a round trip.
            val sections = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // repeat reads exactly size section records, leaving the parcel positioned just
                // past the list.
                ArrayList<PageSectionItem>(size).apply {
                    repeat(size) {
                        add(PageSectionItem.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return PageDataset(
                offset,
                title,
                key,
                sections
            )
        }

        override fun newArray(size: Int): Array<PageDataset?> {
            return arrayOfNulls(size)
        }
    }
}
