/*
 * Holds the pelvezo configuration: an enable flag, daily and lifetime limits, and an optional
 * AppContent list, all filled by Gson and passed as a Parcelable. The parcel holds three Ints and
 * then a presence flag. When the flag is 1, a count follows, then each entry written by
 * AppContent.writeToParcel.
 */
package com.bralerix.ui.dialog.pelvezo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PelveZoData(
    val enable: Boolean,
    @SerializedName("limit_daily") val limitDaily: Int,
    @SerializedName("limit_lifetime") val limitLifeTime: Int,

    @SerializedName("app_content") val appContent: List<AppContent>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PelveZoData> = object : Parcelable.Creator<PelveZoData> {
            override fun createFromParcel(parcel: Parcel): PelveZoData {
                return PelveZoData(
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Size followed by the items, without per-item null markers
                        val size = parcel.readInt()
                        val list = ArrayList<AppContent>(size)
                        var index = 0
                        // Example: flag 1 and size 2 read two AppContent records back to back,
                        // each made of one Int and five strings.
                        while (index != size) {
                            list.add(AppContent.CREATOR.createFromParcel(parcel))
                            index++
                        }
                        list
                    })
            }

            override fun newArray(size: Int): Array<PelveZoData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeInt(limitDaily)
        parcel.writeInt(limitLifeTime)

        // A null list writes only the 0 flag, so the reader stops right after it.
        appContent?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (content in it) {
                content.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }
}
