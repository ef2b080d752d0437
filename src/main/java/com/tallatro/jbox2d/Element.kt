/*
 * Describes one element by URL, density and shape code.
 */
package com.tallatro.jbox2d

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Element(
    val url: String,
    val density: Float,
    val shape: Int
) : Parcelable {

    /**
     * Fields are written in the order createFromParcel reads them; a null URL read back makes the
     * !! throw.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(url)
        dest.writeFloat(density)
        dest.writeInt(shape)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Element> {
            override fun createFromParcel(parcel: Parcel) = Element(
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<Element>(size)
        }
    }
}
