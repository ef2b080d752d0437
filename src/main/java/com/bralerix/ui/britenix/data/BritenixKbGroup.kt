/*
 * Room entity for the britenix_kb_group table, keyed by kbGroupKey, that is also Parcelable so
 * rows can travel in a Parcel. Fields are written as key, type, tab and title, and they are read
 * back in that same order.
 */
package com.bralerix.ui.britenix.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(
    tableName = "britenix_kb_group"
)
data class BritenixKbGroup(
    @PrimaryKey
    val kbGroupKey: String,
    val type: Int,
    val kbGroupTab: String?,
    val kbGroupTitle: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(kbGroupKey)
            writeInt(type)
            writeString(kbGroupTab)
            writeString(kbGroupTitle)
        }
    }

    companion object {
        const val TABLE_NAME = "britenix_kb_group"

        @JvmField
        val CREATOR: Parcelable.Creator<BritenixKbGroup> = object : Parcelable.Creator<BritenixKbGroup> {
            override fun createFromParcel(parcel: Parcel): BritenixKbGroup {
                return BritenixKbGroup(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<BritenixKbGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
