/*
 * Immutable, parcelable pair of nullable strings that also acts as an Item and is nested in other
 * models. writeToParcel writes content then key, and CREATOR reads them in that same order, so
 * both sides must change together.
 */
package com.bralerix.ui.britenix.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.data.model.Item

@Keep
data class BritenixContent(
    val content : String?,
    val key : String?
) : Item, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(key)
    }

    /**
     * Named CREATOR so the platform finds it as the static creator. newArray returns an all-null
     * array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<BritenixContent> {
        override fun createFromParcel(`in`: Parcel): BritenixContent {
            return BritenixContent(
                `in`.readString(),
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<BritenixContent?> {
            return arrayOfNulls(size)
        }
    }
}
