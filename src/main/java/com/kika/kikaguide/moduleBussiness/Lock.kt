package com.kika.kikaguide.moduleBussiness

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * How a resource is unlocked: type 0 is free, any other type (1 = watch a video ad) is locked.
 */
data class Lock(val type: Int) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val DEFAULT = Lock(0)

        @JvmField
        val VIDEO = Lock(1)

        @JvmField
        val CREATOR: Parcelable.Creator<Lock> = object : Parcelable.Creator<Lock> {
            override fun createFromParcel(source: Parcel): Lock = Lock(source.readInt())
            override fun newArray(size: Int): Array<Lock?> = arrayOfNulls(size)
        }
    }
}
