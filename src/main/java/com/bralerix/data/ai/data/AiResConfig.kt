/*
 * Converts a list of popular-picture items to and from an Android Parcel. The list is written as
 * its count followed by each item's own parcel form, and it is read back in that same order.
 */
package com.bralerix.data.ai.data

import android.os.Parcel
import android.os.Parcelable

data class AiResConfig(
    val hot_picture: ArrayList<AiPopularDataItem>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AiResConfig> {
        override fun createFromParcel(parcel: Parcel): AiResConfig {
            // The leading count tells how many items follow. For example, 3 reads three items one
            // after another, and 0 gives an empty list.
            val size = parcel.readInt()
            val popularList = arrayListOf<AiPopularDataItem>()
            repeat(size) {
                popularList.add(AiPopularDataItem.CREATOR.createFromParcel(parcel))
            }
            return AiResConfig(
                popularList
            )
        }

        override fun newArray(size: Int): Array<AiResConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(hot_picture.size)
        for (dataItem in hot_picture) {
            dataItem.writeToParcel(dest, flags)
        }
    }
}
