package com.bralerix.ui.britenix.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/** What a kaomoji group shows: its feed preview, its keyboard tab and title, and its key. */
@Keep
data class BritenixThumb(
    val feedDisplayContent: String?,
    val keyboardTab: String?,
    val keyboardTitle: String?,
    val key: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /** Fields are written in declaration order, and createFromParcel reads them back in it. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(feedDisplayContent)
        dest.writeString(keyboardTab)
        dest.writeString(keyboardTitle)
        dest.writeString(key)
    }

    companion object CREATOR : Parcelable.Creator<BritenixThumb> {
        override fun createFromParcel(`in`: Parcel): BritenixThumb {
            return BritenixThumb(
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<BritenixThumb?> {
            return arrayOfNulls(size)
        }
    }
}
