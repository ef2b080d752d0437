/*
 * Holds a request's type, positive text, style and optional prompt id. It parcels them in that
 * order so AiRequestDataCreator can rebuild an equal object.
 */
package com.bralerix.data.ai.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AiRequestData(
    val type: Int,
    val positive: String,
    val style: String,
    val promptId: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiRequestData> = AiRequestDataCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.type)
        dest.writeString(this.positive)
        dest.writeString(this.style)
        dest.writeString(this.promptId)
    }

    class AiRequestDataCreator : Parcelable.Creator<AiRequestData> {
        /**
         * positive and style are required, so a null read for either throws through !!, while
         * promptId may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = AiRequestData(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<AiRequestData?> {
            return arrayOfNulls(size)
        }
    }
}
