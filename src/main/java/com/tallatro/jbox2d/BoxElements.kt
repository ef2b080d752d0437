/*
 * Holds the background colour, background URL and element list that the wallpaper parses from
 * JSON, and writes them to a Parcel and reads them back.
 */
package com.tallatro.jbox2d

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BoxElements(
    val bgColor: String,
    val bgUrl: String,
    val elements: List<Element>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(bgColor)
        dest.writeString(bgUrl)
        // The count goes before the elements because createFromParcel reads two strings, this
        // count, then exactly that many Elements.
        dest.writeInt(elements.size)
        for (element in elements) {
            element.writeToParcel(dest, i)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BoxElements> {
            override fun createFromParcel(parcel: Parcel) = BoxElements(
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { Element.CREATOR.createFromParcel(parcel) }
            )
            override fun newArray(size: Int) = arrayOfNulls<BoxElements>(size)
        }
    }
}
