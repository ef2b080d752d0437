/*
 * Describes one stored generation record with an optional id, prompt, style, group and result
 * urls, and parcels it. id uses the same presence-flag scheme as AiGenerateItem.featureType. When
 * not given, type defaults to 1 and status to STATUS_PENDING.
 */
package com.bralerix.data.ai.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AiGenerationDataItem(
    val id: Int?,
    val promptId: String?,
    val type: Int = 1,
    val status: Int = AiGenerateItem.STATUS_PENDING,
    val style: String?,
    val group: String?,
    val urlList: MutableList<String>?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AiGenerationDataItem> {
            override fun createFromParcel(parcel: Parcel): AiGenerationDataItem {
                // Arguments are read in constructor order, which matches writeToParcel: id flag
                // and value, promptId, type, status, style, group, urlList.
                return AiGenerationDataItem(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<AiGenerationDataItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Counts pending (0) and generating (1) as still in progress. Finished (2), failed (3) and any
     * other value return false.
     */
    fun isPendingStatus(): Boolean {
        return status == AiGenerateItem.STATUS_PENDING
                || status == AiGenerateItem.STATUS_GENERATING

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(promptId)
        dest.writeInt(type)
        dest.writeInt(status)
        dest.writeString(style)
        dest.writeString(group)
        dest.writeStringList(urlList)
    }
}
