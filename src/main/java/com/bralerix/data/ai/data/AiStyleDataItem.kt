/*
 * Parcels a style entry made of three nullable strings: id, name and image.
 */
package com.bralerix.data.ai.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AiStyleDataItem(
    val id: String?,
    val name: String?,
    val image: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AiStyleDataItem> {
        override fun createFromParcel(parcel: Parcel): AiStyleDataItem {
            // Reads the fields in the same order writeToParcel writes them. A null written by
            // writeString comes back as null, which the nullable constructor parameters accept.
            return AiStyleDataItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AiStyleDataItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(image)
    }
}
