/*
 * A Parcelable wrapper around a single name string, written to and read from the parcel as one
 * string.
 */
package com.bralerix.selledor.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * An entry of SelleDorSetting.specificTimeItems. name is either "Never" or a whole hour written as
 * "HH:00".
 */
@Keep
data class SelleDorSpecificTimeItem(
    val name: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SelleDorSpecificTimeItem> {
        /**
         * The !! holds because writeToParcel always writes the non-null name in this position.
         */
        override fun createFromParcel(parcel: Parcel): SelleDorSpecificTimeItem {
            return SelleDorSpecificTimeItem(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SelleDorSpecificTimeItem?> {
            return arrayOfNulls(size)
        }
    }
}
