package com.quaberia.diy.theme.res.button.model

import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * A key button style. Ids "0" (flat) and "1" (normal) are the built-in styles; a downloaded style
 * is the folder it was unpacked into, named by its id.
 */
class ButtonInfo private constructor(val id: String, val dir: File?) : Parcelable {
    @Throws(org.json.JSONException::class)
    constructor(dir: File) : this(dir.name, dir)

    val isFlat: Boolean
        get() = FLAT_ID == id

    val isOldStyle: Boolean
        get() = FLAT_ID == id || NORMAL_ID == id

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(dir?.path)
    }

    companion object {
        private const val FLAT_ID = "0"
        private const val NORMAL_ID = "1"
        private val flat = ButtonInfo(FLAT_ID, null)
        private val normal = ButtonInfo(NORMAL_ID, null)

        @JvmField
        val CREATOR: Parcelable.Creator<ButtonInfo> = object : Parcelable.Creator<ButtonInfo> {
            override fun createFromParcel(parcel: Parcel): ButtonInfo {
                val id = parcel.readString() ?: NORMAL_ID
                return ButtonInfo(id, parcel.readString()?.let { File(it) })
            }

            override fun newArray(size: Int): Array<ButtonInfo?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun getFlat(): ButtonInfo = flat

        @JvmStatic
        fun getNormal(): ButtonInfo = normal

        /** The style a theme has until one is chosen: the normal keys. */
        @JvmStatic
        fun getDefault(): ButtonInfo = normal
    }
}
