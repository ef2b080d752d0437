/*
 * Room entity for the britenix_recent table, with one row per key holding a type, an optional
 * content string and a createAt long. It is Parcelable: it writes key, type, content and createAt,
 * and it reads them back in that same order.
 */
package com.bralerix.ui.britenix.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(
    tableName = "britenix_recent"

)
data class BritenixRecent(
    @PrimaryKey
    val key: String,
    val type: Int,
    val content: String?,
    val createAt: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(key)
            writeInt(type)
            writeString(content)
            writeLong(createAt)
        }
    }

    companion object {
        const val TABLE_NAME = "britenix_recent"

        @JvmField
        val CREATOR: Parcelable.Creator<BritenixRecent> = object : Parcelable.Creator<BritenixRecent> {
            override fun createFromParcel(parcel: Parcel): BritenixRecent {
                return BritenixRecent(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<BritenixRecent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
