/*
 * Holds a force-update configuration that Gson fills from JSON and that travels between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel walk the six fields in
 * the same order, with the Boolean stored as an Int: 1 for true, 0 for false.
 */
package com.bralerix.ui.dialog.force

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ForceUpdateData(
    val enable: Boolean,
    val text: String?,
    val image: String?,
    val button: String?,

    @SerializedName("package_name") val packageName: String?,
    @SerializedName("gp_url") val gpUrl: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForceUpdateData> =
            object : Parcelable.Creator<ForceUpdateData> {
                override fun createFromParcel(parcel: Parcel): ForceUpdateData {
                    // Reads in exactly the order writeToParcel writes. Any nonzero Int becomes
                    // true, and each string may come back null.
                    return ForceUpdateData(
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ForceUpdateData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeString(text)
        parcel.writeString(image)
        parcel.writeString(button)
        parcel.writeString(packageName)
        parcel.writeString(gpUrl)
    }
}
