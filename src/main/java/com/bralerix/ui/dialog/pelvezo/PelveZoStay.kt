/*
 * A second singleton PelveZoType case, parceled as one Int 1. CREATOR reads that Int, discards it,
 * and returns the single PelveZoStay instance.
 */
package com.bralerix.ui.dialog.pelvezo

import android.os.Parcel
import android.os.Parcelable

object PelveZoStay : PelveZoType() {
    @JvmField
    val CREATOR: Parcelable.Creator<PelveZoStay> =
        object : Parcelable.Creator<PelveZoStay> {
            override fun createFromParcel(parcel: Parcel): PelveZoStay {
                // Skipping this read would leave the Int unread in front of whatever comes next in
                // the parcel.
                parcel.readInt()
                return PelveZoStay
            }

            override fun newArray(size: Int): Array<PelveZoStay?> {
                return arrayOfNulls(size)
            }
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
