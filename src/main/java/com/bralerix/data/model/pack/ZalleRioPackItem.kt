/*
 * Carries one pack entry with its title, key, content, lock and icon tags, and writes it to a
 * Parcel. writeToParcel and CREATOR.createFromParcel go through the fields in the same order, with
 * the content preceded by a presence flag, so both must be edited together.
 */
package com.bralerix.data.model.pack

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.zallerio.model.ZalleRioContent

@Keep
data class ZalleRioPackItem(
    val title: String?,
    val key: String?,
    val zallerioContent: ZalleRioContent?,
    val lock: Lock?,
    val iconTag: ArrayList<String>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ZalleRioPackItem(title=$title, key=$key, zallerioContent=$zallerioContent, lock=$lock, iconTag=$iconTag)"
    }

    override fun writeToParcel(paramParcel: Parcel, paramInt: Int) {
        paramParcel.writeString(title)
        paramParcel.writeString(key)
        // A leading int of 0 or 1 marks whether content follows, so the reader can skip it when it
        // is null.
        if (zallerioContent == null) {
            paramParcel.writeInt(0)
        } else {
            paramParcel.writeInt(1)
            zallerioContent.writeToParcel(paramParcel, paramInt)
        }
        paramParcel.writeParcelable(lock, paramInt)
        paramParcel.writeStringList(iconTag)
    }

    companion object CREATOR : Parcelable.Creator<ZalleRioPackItem> {
        override fun createFromParcel(paramParcel: Parcel): ZalleRioPackItem {
            // The flag int is read before the content and must stay in that position, and a null
            // tag list written by writeStringList comes back as null.
            return ZalleRioPackItem(
                paramParcel.readString(),
                paramParcel.readString(),
                (if (paramParcel.readInt() == 0) null else ZalleRioContent.CREATOR.createFromParcel(paramParcel)),
                paramParcel.readParcelable(ZalleRioPackItem::class.java.classLoader),
                paramParcel.createStringArrayList()
            )
        }

        override fun newArray(paramInt: Int): Array<ZalleRioPackItem?> {
            return arrayOfNulls(paramInt)
        }
    }

}
