/*
 * Singleton PelveZoType case that parcels as a single Int 1. CREATOR consumes that Int and returns
 * the same object, so identity checks still hold after unparceling.
 */
package com.bralerix.ui.dialog.pelvezo

import android.os.Parcel
import android.os.Parcelable

object PelveZoApply : PelveZoType() {
    @JvmField
    val CREATOR: Parcelable.Creator<PelveZoApply> =
        object : Parcelable.Creator<PelveZoApply> {
            override fun createFromParcel(parcel: Parcel): PelveZoApply {
                // The value is ignored, but it must still be read to keep the parcel position
                // aligned.
                parcel.readInt()
                return PelveZoApply
            }

            override fun newArray(size: Int): Array<PelveZoApply?> {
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
