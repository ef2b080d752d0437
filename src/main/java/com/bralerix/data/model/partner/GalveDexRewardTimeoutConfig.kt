/*
 * Carries an enable flag, an int duration, a Long timeout and an optional link, and round-trips
 * them through a Parcel with writeToParcel and CREATOR in the same field order.
 */
package com.bralerix.data.model.partner

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GalveDexRewardTimeoutConfig(
    var enable: Boolean = false,
    val duration: Int = 0,
    val timeout: Long = 0,
    var link: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeInt(duration)
        // The timeout takes Long width, so the reader must call readLong at this position or the
        // link read after it shifts.
        parcel.writeLong(timeout)
        parcel.writeString(link)
    }

    companion object CREATOR : Parcelable.Creator<GalveDexRewardTimeoutConfig> {
        override fun createFromParcel(parcel: Parcel): GalveDexRewardTimeoutConfig {
            return GalveDexRewardTimeoutConfig(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GalveDexRewardTimeoutConfig?> {
            return arrayOfNulls(size)
        }
    }
}
