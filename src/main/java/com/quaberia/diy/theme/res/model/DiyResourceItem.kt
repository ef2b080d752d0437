/*
 * Parcels one DIY resource entry field by field. CREATOR reads exactly the sequence writeToParcel
 * writes: the nested DiyItemContent goes inline after its presence flag, and the Lock goes in as a
 * Parcelable.
 */
package com.quaberia.diy.theme.res.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.kika.kikaguide.moduleBussiness.Lock

/** One entry of a DIY resource section as the server sends it. */
@Keep
data class DiyResourceItem(
    val title: String?,
    val type: Int,
    val thumbUrl: String?,
    val key: String?,
    val diyContent: DiyItemContent?,
    val authorId: Int,
    val lock: Lock?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /** Write order must match CREATOR; the content carries a 0/1 flag so null stays null. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeString(thumbUrl)
        dest.writeString(key)
        if (diyContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Writes the content's fields straight into this parcel with no class name, so the
            // reader must call DiyItemContent.CREATOR directly rather than readParcelable.
            diyContent.writeToParcel(dest, flags)
        }
        dest.writeInt(authorId)
        // writeParcelable stores the class name before the data, or a null marker when the lock is
        // null, so null survives the round trip.
        dest.writeParcelable(lock, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiyResourceItem> = object : Parcelable.Creator<DiyResourceItem> {
            // Kotlin evaluates the arguments left to right, which keeps the reads in write order.
            // For example, a 0 flag gives a null diyContent, and the next int read is authorId.
            override fun createFromParcel(parcel: Parcel) = DiyResourceItem(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else DiyItemContent.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readParcelable(DiyResourceItem::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<DiyResourceItem?> = arrayOfNulls(size)
        }
    }
}
