/*
 * A Parcelable pair of a display name and a time value, written and read back as a string followed
 * by a long.
 */
package com.bralerix.selledor.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * An entry of SelleDorSetting.intervalTimeItems. time is in seconds, e.g. "5 Minutes" = 300, and
 * "Never" carries -1.
 */
@Keep
data class SelleDorIntervalTimeItem(
    val name: String,
    val time: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // time is copied as it is, so the -1 of "Never" survives the round trip.
        dest.writeLong(time)
    }

    companion object CREATOR : Parcelable.Creator<SelleDorIntervalTimeItem> {
        override fun createFromParcel(parcel: Parcel): SelleDorIntervalTimeItem {
            // The !! holds because writeToParcel always writes the non-null name first.
            return SelleDorIntervalTimeItem(
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SelleDorIntervalTimeItem?> {
            return arrayOfNulls(size)
        }
    }
}
