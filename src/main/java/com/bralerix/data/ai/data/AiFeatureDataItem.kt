/*
 * Describes one AI style option (style, description, preview, face-recognition flag, type and
 * group) as a Parcelable data class, with parceling written by hand.
 */
package com.bralerix.data.ai.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AiFeatureDataItem(
    val style: String?,
    val styleDescription: String?,
    val stylePreview: String?,
    val isFaceRecognition: Int = 0,
    val type: String?,
    val group: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(style)
            writeString(styleDescription)
            writeString(stylePreview)
            // Written as the fourth value and read back with readInt in the same slot, so the
            // default of 0 applies only to direct construction.
            writeInt(isFaceRecognition)
            writeString(type)
            writeString(group)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiFeatureDataItem> = AiFeatureDataItemCreator()
    }

    class AiFeatureDataItemCreator : Parcelable.Creator<AiFeatureDataItem> {
        override fun createFromParcel(parcel: Parcel) =
            AiFeatureDataItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<AiFeatureDataItem?> {
            return arrayOfNulls(size)
        }
    }
}
