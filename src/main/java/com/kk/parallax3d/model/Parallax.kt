/*
 * Holds a scene's background colour string and its list of layers. The wallpaper service parses it
 * from JSON, and setParallax compares it by value. It parcels as the colour, then the layer count,
 * then each layer, and createFromParcel reads the same sequence back.
 */
package com.kk.parallax3d.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Parallax(val bgColor: String, val elements: List<Element>): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bgColor)
        dest.writeInt(elements.size)
        for (e in elements) {
            e.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<Parallax>{

        override fun createFromParcel(source: Parcel): Parallax {
            val bg = source.readString()!!
            // The count written first says how many Element records follow, so a count of 3 reads
            // three URL, float, float groups.
            val size = source.readInt()
            val items = ArrayList<Element>(size)
            for (i in 0 until size) {
                items.add(Element.CREATOR.createFromParcel(source))
            }
            return Parallax(bg,items)
        }

        override fun newArray(size: Int): Array<Parallax?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Parallax> = Creator()
    }
}
