/*
 * Holds a banner rotation interval and an optional list of banner items, mapped from JSON through
 * Gson field names and passed between Android components as a Parcel. writeToParcel writes the
 * interval, then a 0/1 presence flag for the list, then the count and each item's own fields, and
 * CREATOR reads them back in exactly that order. Both sides must change together.
 */
package com.bralerix.ui.main.home2.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HomeBannerConfig(
    @field:SerializedName("interval_time")
    val intervalTime: Int,
    @field:SerializedName("banner_content")
    val bannerList: List<HomeBannerItem>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(intervalTime)
        if (bannerList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Items are written back to back after the count, without per-item presence markers
            parcel.writeInt(bannerList.size)
            for (item in bannerList) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<HomeBannerConfig> {
        override fun createFromParcel(parcel: Parcel): HomeBannerConfig {
            val intervalTime = parcel.readInt()
            // A 0 flag restores a null list, kept apart from an empty list, which is written as
            // flag 1 followed by size 0.
            val bannerList = if (parcel.readInt() == 0)
                null
            else {
                val size = parcel.readInt()
                ArrayList<HomeBannerItem>(size).apply {
                    repeat(size) {
                        // Each item reads straight from the shared parcel position, so
                        // HomeBannerItem's read order must match the order in which it writes.
                        add(HomeBannerItem.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return HomeBannerConfig(intervalTime, bannerList)
        }

        override fun newArray(size: Int) = arrayOfNulls<HomeBannerConfig?>(size)
    }
}
