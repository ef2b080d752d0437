/*
 * Describes one partner entry, made of a link, an optional creative, an interval and an optional
 * picture list, parcelled for passing between Android components. Unlike the config, interval and
 * picList are var, so they can be set after creation. Equality and hashing cover all four fields,
 * and creative is compared through its own id and src equality.
 */
package com.bralerix.data.model.partner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GalveDexEntry (
    val link: String? = null,
    val creative: GalveDexEntryCreative? = null,
    var interval: Long = 0L,
    var picList: List<String>? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalveDexEntry) return false

        if (link != other.link) return false
        if (creative != other.creative) return false
        if (interval != other.interval) return false
        if (picList != other.picList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = link?.hashCode() ?: 0
        result = 31 * result + (creative?.hashCode() ?: 0)
        result = 31 * result + interval.hashCode()
        result = 31 * result + (picList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GalveDexEntry(link=$link, creative=$creative, interval=$interval, picList=$picList)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        // Writes a 1 or 0 presence flag, then the creative's two strings inline only when it is
        // present; createFromParcel checks the flag before deciding whether to read them.
        if (creative != null) {
            parcel.writeInt(1)
            creative.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(interval)
        parcel.writeStringList(picList)
    }

    companion object CREATOR : Parcelable.Creator<GalveDexEntry> {
        override fun createFromParcel(parcel: Parcel): GalveDexEntry {
            // Reads in write order: link, creative flag and fields, interval, then pictures.
            return GalveDexEntry(
                parcel.readString(),
                if (parcel.readInt() != 0) GalveDexEntryCreative.createFromParcel(parcel) else null,
                parcel.readLong(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<GalveDexEntry?> {
            return arrayOfNulls(size)
        }
    }
}
