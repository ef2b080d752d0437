/*
 * Carries an author name through Android Parcels, writing and reading one string in the same
 * order.
 */
package com.bralerix.data.model.wallpaper

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Author(val name: String = "") : Parcelable {
    companion object CREATOR : Parcelable.Creator<Author> {
        override fun createFromParcel(parcel: Parcel): Author {
            // Throws on a null string; writeToParcel always writes the non-null name here.
            return Author(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Author?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
