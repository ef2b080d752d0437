/*
 * Describes one scene layer by its image URL and tx and ty values, and parcels them as the URL
 * followed by the two floats. The Creator reads them back in the same order and throws if the URL
 * is null. @Keep protects the class from code shrinking, which matters for reflective use such as
 * Gson parsing of the scene.
 */
package com.kk.parallax3d.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Element(val url: String, val tx: Float, val ty: Float): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeFloat(tx)
        dest.writeFloat(ty)
    }

    class Creator : Parcelable.Creator<Element>{
        override fun createFromParcel(source: Parcel): Element{
            return Element(source.readString()!!,source.readFloat(),source.readFloat())
        }
        override fun newArray(size: Int): Array<Element?>{
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Element> = Creator()
    }
}
