/*
 * Pairs a pack key with a boolean flag and parcels them as a string followed by an int.
 */
package com.bralerix.data.model.wallpaper

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PackInfo(
    val key: String,
    val isLockWallpaper: Boolean
): Parcelable {
    companion object CREATOR : Parcelable.Creator<PackInfo> {
        override fun createFromParcel(parcel: Parcel): PackInfo {
            // Reads the fields in the order they were written; any nonzero int becomes true, which
            // matches the 1 or 0 written below.
            return PackInfo(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PackInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(if (isLockWallpaper) 1 else 0)
    }
}
