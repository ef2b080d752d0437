/*
 * Holds a code, a message and an optional GalveDexEntry, and flattens them into a Parcel and back
 * through a hand-written Parcelable whose reader follows the writer's exact order: two strings, an
 * int presence flag, then the entry's own fields.
 */
package com.bralerix.data.model.partner

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GalveDexResult(
    val code: String? = null,
    val msg: String? = null,
    val data: GalveDexEntry? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(msg)
        // A 0 or 1 flag comes before the entry so createFromParcel knows whether entry fields
        // follow; a null data writes only the flag.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The entry is written inline with no class name, so the reader must call
            // GalveDexEntry.CREATOR directly.
            data.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GalveDexResult> {
        override fun createFromParcel(parcel: Parcel): GalveDexResult {
            return GalveDexResult(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else GalveDexEntry.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GalveDexResult?> {
            return arrayOfNulls(size)
        }

    }
}
