/*
 * Parcels a DIY resource's URL and type: writeToParcel writes the string and then the int, and
 * CREATOR reads them back in that order.
 */
package com.quaberia.diy.theme.res.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/** What a DIY resource applies: the file at [resourceURL] and its kind. */
@Keep
data class DiyItemContent(
    val resourceURL: String?,
    val type: Int,
) : Parcelable {
    /**
     * True for both a null URL and an empty one.
     */
    fun isUrlNullOrEmpty(): Boolean = resourceURL.isNullOrEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resourceURL)
        dest.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiyItemContent> = object : Parcelable.Creator<DiyItemContent> {
            // A null URL reads back as null, so a round trip gives an instance equal to the one
            // written.
            override fun createFromParcel(parcel: Parcel) = DiyItemContent(parcel.readString(), parcel.readInt())

            override fun newArray(size: Int): Array<DiyItemContent?> = arrayOfNulls(size)
        }
    }
}
