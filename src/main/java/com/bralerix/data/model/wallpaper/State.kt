/*
 * Holds a mutable unlockedType integer and parcels it as a single int; because it is a var,
 * extension code can copy another state into an existing instance.
 */
package com.bralerix.data.model.wallpaper

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class State(
    var unlockedType: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<State> {
        override fun createFromParcel(parcel: Parcel): State {
            // Reads back the one int written by writeToParcel.
            return State(parcel.readInt())
        }

        override fun newArray(size: Int): Array<State?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(unlockedType)
    }
}
