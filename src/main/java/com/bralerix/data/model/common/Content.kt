package com.bralerix.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/** The generic content block of a pack item; the server sends it with no fields the app reads. */
@Keep
class Content : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(source: Parcel): Content = Content()
        override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
    }
}
