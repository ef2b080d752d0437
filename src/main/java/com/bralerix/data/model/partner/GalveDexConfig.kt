/*
 * Holds an on/off switch, an interval and an optional list of picture strings, and parcels them
 * for passing between Android components. Equality and hashing cover all three fields.
 */
package com.bralerix.data.model.partner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GalveDexConfig (
    val enable: Boolean = false,
    val interval: Long = 0L,
    val picList: List<String>? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalveDexConfig) return false

        if (enable != other.enable) return false
        if (interval != other.interval) return false
        if (picList != other.picList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = enable.hashCode()
        // Combines the fields with the usual multiplier of 31; a null picList contributes 0.
        result = 31 * result + interval.hashCode()
        result = 31 * result + (picList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GalveDexConfig(enable=$enable, interval=$interval, picList=$picList)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // enable travels as 1 or 0, and createFromParcel turns any nonzero int back into true.
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeLong(interval)
        // Null and non-null lists are both written so that createStringArrayList returns them as
        // they were, null included.
        parcel.writeStringList(picList)
    }

    companion object CREATOR : Parcelable.Creator<GalveDexConfig> {
        override fun createFromParcel(parcel: Parcel): GalveDexConfig {
            return GalveDexConfig(
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<GalveDexConfig?> {
            return arrayOfNulls(size)
        }
    }
}
