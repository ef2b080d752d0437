/*
 * Pairs a sticker resource with a mutable added flag as a parcelable list entry. The wrapped item
 * is written in its own parcel form and then the flag as 1 or 0, and CREATOR reads both back in
 * that same order.
 */
package com.bralerix.ui.list

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.sticker2.StickerListItem
import com.bralerix.data.model.ResStickerItem

@Keep
data class StickerResViewItem(val res: ResStickerItem, var isAdded: Boolean) : StickerListItem,
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        res.writeToParcel(parcel, flags)
        parcel.writeInt(if (isAdded) 1 else 0)
    }

    companion object{
        @JvmField
        val CREATOR:Parcelable.Creator<StickerResViewItem> = object :Parcelable.Creator<StickerResViewItem>{
            override fun createFromParcel(parcel: Parcel): StickerResViewItem{
                // Reads the resource first, matching writeToParcel; any nonzero int restores
                // isAdded as true.
                return StickerResViewItem(ResStickerItem.CREATOR.createFromParcel(parcel),parcel.readInt()!=0)
            }

            override fun newArray(size: Int): Array<StickerResViewItem?>{
                return arrayOfNulls(size)
            }
        }
    }
}
