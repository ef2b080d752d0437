/*
 * Carries one generation result (prompt id, single url, status code and url list) and parcels
 * these fields in the fixed order promptId, url, status, urlList.
 */
package com.bralerix.data.ai.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AiGenerateResponseData(
    var promptId: String?,
    var url: String?,
    var status: Int = 0,
    var urlList: MutableList<String>?
) : Parcelable {

    /**
     * Returns true only for STATUS_FAILED (3). Pending, generating and finished codes all give
     * false.
     */
    fun isFailed(): Boolean {
        return status == AiGenerateItem.STATUS_FAILED
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AiGenerateResponseData> {
            override fun createFromParcel(parcel: Parcel): AiGenerateResponseData {
                return AiGenerateResponseData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<AiGenerateResponseData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(promptId)
        dest.writeString(url)
        dest.writeInt(status)
        // A null list is written as a marker that createStringArrayList reads back as null, so a
        // null urlList keeps its null value.
        dest.writeStringList(urlList)
    }
}
