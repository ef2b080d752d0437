/*
 * Holds an author's name, key, photo URL and home URL and copies them to and from a Parcel as four
 * strings. writeToParcel and createFromParcel use the same order, and any of the strings may be
 * null.
 */
package com.bralerix.data.model.dataset

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ResourceAuthor(
    val name: String?,
    val key: String?,
    val photoUrl: String?,
    val homeUrl: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ResourceAuthor> {
        override fun createFromParcel(parcel: Parcel): ResourceAuthor {
            return ResourceAuthor(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ResourceAuthor?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(name)
            writeString(key)
            writeString(photoUrl)
            writeString(homeUrl)
        }
    }
}
