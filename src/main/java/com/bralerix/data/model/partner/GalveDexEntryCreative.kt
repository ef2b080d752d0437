/*
 * Holds an id and a source string for a partner entry's creative, with value equality over both
 * fields and a parcel layout of two strings.
 */
package com.bralerix.data.model.partner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GalveDexEntryCreative (
    val id: String? = null,
    val src: String? = null
) : Parcelable {

    /**
     * Both fields must match, and two nulls count as equal, so one creative with both fields null
     * equals another.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalveDexEntryCreative) return false

        if (id != other.id) return false
        if (src != other.src) return false

        return true
    }

    /**
     * Null fields hash to 0, so equal objects with null fields still hash alike.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (src?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GalveDexEntryCreative(id=$id, src=$src)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * GalveDexEntry writes this inline after its presence flag. Both strings must stay in this
     * order to keep the outer parcel aligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(src)
    }

    companion object CREATOR : Parcelable.Creator<GalveDexEntryCreative> {
        override fun createFromParcel(parcel: Parcel): GalveDexEntryCreative {
            // Reads id then src, mirroring writeToParcel; GalveDexEntry calls this right after its
            // flag, so it must consume exactly two strings.
            return GalveDexEntryCreative(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GalveDexEntryCreative?> {
            return arrayOfNulls(size)
        }
    }
}
