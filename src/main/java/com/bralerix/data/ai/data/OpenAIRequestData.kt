/*
 * Carries a request's mode, input text and optional language across a Parcel.
 */
package com.bralerix.data.ai.data

import android.os.Parcel
import android.os.Parcelable

data class OpenAIRequestData(
    val mode: Int,
    val input: String,
    val language: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OpenAIRequestData> {
        override fun createFromParcel(parcel: Parcel): OpenAIRequestData {
            // Reads mode, input and language in the order writeToParcel writes them. A null input
            // fails the non-null assertion with NullPointerException, while language may be null.
            return OpenAIRequestData(parcel.readInt(), parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<OpenAIRequestData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mode)
        dest.writeString(input)
        dest.writeString(language)
    }

    override fun describeContents(): Int {
        return 0
    }
}
