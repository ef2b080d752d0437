/*
 * Bundles a SelleDorSetting with its SelleDorContent so both travel together through a Parcel:
 * writeToParcel writes the setting and then the content, and Creator reads them back in that same
 * order.
 */
package com.bralerix.selledor.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SelleDorUserSetting(
    var setting: SelleDorSetting,
    var wallContent: SelleDorContent
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        setting.writeToParcel(dest, flags)
        wallContent.writeToParcel(dest, flags)
    }
    class Creator() : android.os.Parcelable.Creator<SelleDorUserSetting> {
        /**
         * Reads must mirror the write order in writeToParcel; swapping the two calls would
         * misparse the parcel.
         */
        override fun createFromParcel(parcel: Parcel): SelleDorUserSetting {
            return SelleDorUserSetting(
                SelleDorSetting.CREATOR.createFromParcel(parcel),
                SelleDorContent.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SelleDorUserSetting?> {
            return arrayOfNulls(size)
        }
    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<SelleDorUserSetting> = Creator()
    }
}
