/*
 * Carries an enable flag, a duration, a list of show_time integers mapped by Gson and an optional
 * link, with a hand-written Parcelable that writes and reads the fields in one fixed order.
 */
package com.bralerix.data.model.partner

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GalveDexRewardConfig(
    var enable: Boolean = false,
    val duration: Int = 0,
    @field:SerializedName("show_time") val showTime: MutableList<Int> = mutableListOf(),
    var link: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero value
        // as true.
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeInt(duration)
        // The list is written as a count followed by each value, so [30, 60] becomes 2, 30, 60.
        parcel.writeInt(showTime.size)
        for (time in showTime) {
            parcel.writeInt(time)
        }
        parcel.writeString(link)
    }

    companion object CREATOR : Parcelable.Creator<GalveDexRewardConfig> {
        override fun createFromParcel(parcel: Parcel): GalveDexRewardConfig {
            val enable = parcel.readInt() != 0
            val duration = parcel.readInt()
            val size = parcel.readInt()
            val showTime = ArrayList<Int>(size)
            for (i in 0 until size) {
                showTime.add(parcel.readInt())
            }
            val link = parcel.readString()
            return GalveDexRewardConfig(enable, duration, showTime, link)
        }

        override fun newArray(size: Int): Array<GalveDexRewardConfig?> {
            return arrayOfNulls(size)
        }
    }

}
