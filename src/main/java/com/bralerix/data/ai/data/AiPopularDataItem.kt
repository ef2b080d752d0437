/*
 * Holds one popular-item record whose fields may all be null. It moves between Android components
 * as a Parcelable by writing and reading its seven fields in one matching order.
 */
package com.bralerix.data.ai.data

import android.os.Parcel
import android.os.Parcelable

data class AiPopularDataItem(
    val name: String?,
    val uuid: String?,
    val preview: String?,
    val image: java.util.ArrayList<String>?,
    val style: String?,
    val prompt: String?,
    val sort: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiPopularDataItem> = AiPopularDataItemCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(uuid)
        dest.writeString(preview)
        // writeStringList records a null list distinctly, and createStringArrayList reads that
        // back as null. A missing image list therefore stays null after the round trip instead of
        // becoming empty.
        dest.writeStringList(image)
        dest.writeString(style)
        dest.writeString(prompt)
        dest.writeString(sort)
    }

    class AiPopularDataItemCreator : Parcelable.Creator<AiPopularDataItem> {
        override fun createFromParcel(parcel: Parcel) = AiPopularDataItem(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<AiPopularDataItem?> {
            return arrayOfNulls(size)
        }
    }
}
