/*
 * Describes one banner entry with Gson names for its JSON fields, plus a Parcelable form that
 * writes the priority and then four strings, which CREATOR reads back in the same order.
 */
package com.bralerix.ui.main.home2.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HomeBannerItem(
    val priority: Int,
    val title: String,
    @field:SerializedName("pic_url")
    val picUrl: String,
    @field:SerializedName("type")
    val type: String,
    @field:SerializedName("page_name")
    val pageName: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(priority)
        parcel.writeString(title)
        parcel.writeString(picUrl)
        parcel.writeString(type)
        parcel.writeString(pageName)
    }

    companion object CREATOR : Parcelable.Creator<HomeBannerItem> {
        /**
         * Each readString result is asserted non-null with !!, so a parcel holding a null string
         * throws NullPointerException; argument order must mirror writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = HomeBannerItem(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<HomeBannerItem?>(size)
    }
}
