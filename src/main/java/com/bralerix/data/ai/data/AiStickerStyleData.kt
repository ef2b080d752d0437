/*
 * Parcels two optional style lists, male then female, and hands each item's encoding to
 * AiStyleDataItem. A Parcel is read by position, so writeToParcel and createFromParcel must both
 * handle the male list before the female list.
 */
package com.bralerix.data.ai.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AiStickerStyleData(
    val maleStyle: List<AiStyleDataItem>?,
    val femaleStyle: List<AiStyleDataItem>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AiStickerStyleData> {
        override fun createFromParcel(parcel: Parcel): AiStickerStyleData {
            // A leading 0 marks a null list. Any other value is followed by a size and that many
            // items, so null and an empty list come back as different values.
            val maleStyle = if (parcel.readInt() == 0) null else {
                List(parcel.readInt()) { AiStyleDataItem.createFromParcel(parcel) }
            }
            val femaleStyle = if (parcel.readInt() == 0) null else {
                List(parcel.readInt()) { AiStyleDataItem.createFromParcel(parcel) }
            }
            return AiStickerStyleData(
                maleStyle,
                femaleStyle
            )
        }

        override fun newArray(size: Int): Array<AiStickerStyleData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, an empty list writes 1 and then 0, while null writes only 0.
        if (maleStyle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maleStyle.size)
            maleStyle.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (femaleStyle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(femaleStyle.size)
            femaleStyle.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }
}
