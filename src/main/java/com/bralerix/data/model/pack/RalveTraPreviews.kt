/*
 * Holds one preview string and an int type and writes them to a Parcel as a string, then an int,
 * the order Creator reads them back. RalveTraItem writes a null marker before each entry, so this
 * class never has to handle a null instance itself.
 */
package com.bralerix.data.model.pack

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RalveTraPreviews(
    val preview: String?,
    val type: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RalveTraPreviews> = Creator()
    }

    class Creator : Parcelable.Creator<RalveTraPreviews> {
        override fun createFromParcel(source: Parcel) = RalveTraPreviews(
            source.readString(),
            source.readInt()
        )

        override fun newArray(size: Int): Array<RalveTraPreviews?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(preview)
        writeInt(type)
    }
}
