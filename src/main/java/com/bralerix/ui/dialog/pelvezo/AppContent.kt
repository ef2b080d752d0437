/*
 * Describes one promoted app entry, read from JSON by Gson and passed as a Parcelable. The Int
 * priority comes first in the parcel, followed by five nullable strings, and CREATOR reads them
 * back in that order. PelveZoData writes each list entry by calling writeToParcel directly, so
 * this layout is also part of PelveZoData's parcel.
 */
package com.bralerix.ui.dialog.pelvezo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppContent(
    val priority: Int,
    val title: String?,
    val color: String?,
    @SerializedName("pic_url") val picUrl: String?,
    @SerializedName("gp_url") val gpUrl: String?,
    @SerializedName("package_name") val packageName: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppContent> = object : Parcelable.Creator<AppContent> {
            override fun createFromParcel(parcel: Parcel): AppContent {
                // The argument order must match writeToParcel, because a swap would quietly put
                // strings into the wrong properties.
                return AppContent(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AppContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(priority)
        parcel.writeString(title)
        parcel.writeString(color)
        parcel.writeString(picUrl)
        parcel.writeString(gpUrl)
        parcel.writeString(packageName)
    }
}
