/*
 * Pairs an offset, -1 by default, with a nullable list of sticker sections and writes both to a
 * Parcel by hand. The layout is the offset, a presence int (0 means null), the section count, then
 * each section's fields. Creator reads these in the same order and rebuilds every section through
 * the creator that parcelableCreator looks up for ResStickerSection.
 */
package com.bralerix.data.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ResStickerData(
    val offset: Int = -1,
    val sections: List<ResStickerSection>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The offset is written even when sections is null, so the reader always consumes it
        // first.
        dest.writeInt(offset)
        if (sections == null) {
            dest.writeInt(0)
            return
        }

        dest.writeInt(1)
        dest.writeInt(sections.size)
        sections.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<ResStickerData> {

        override fun createFromParcel(source: Parcel): ResStickerData {
            val offset = source.readInt()
            val sections = if (source.readInt() == 0) {
                null
            } else {
                // sections are written one after another, without presence markers
                val size = source.readInt()
                val list = ArrayList<ResStickerSection>(size)
                repeat(size) {
                    list.add(parcelableCreator<ResStickerSection>().createFromParcel(source))
                }
                list
            }
            return ResStickerData(offset, sections)
        }

        override fun newArray(size: Int): Array<ResStickerData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResStickerData> = Creator()
    }

}
