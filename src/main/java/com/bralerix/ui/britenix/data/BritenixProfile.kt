/*
 * Room entity for the britenix_profile table. It holds a profile's key, type, kbGroupKey, an
 * unlock flag, and its content as a JSON string. The parsed content list is left out of both the
 * table and the parcel. After a profile is read back from either one, that list stays null until
 * something sets it again.
 */
package com.bralerix.ui.britenix.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Keep
@Entity(
    ignoredColumns = ["content"],
    tableName = "britenix_profile"
)
data class BritenixProfile(
    @PrimaryKey
    val key: String,
    val type: Int,
    val kbGroupKey: String,
    var unlocked: Boolean,
    var contentJson: String?
) : Parcelable {
    @Ignore
    var content: List<BritenixContent>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(key)
            writeInt(type)
            writeString(kbGroupKey)
            // The Boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (unlocked) 1 else 0)
            writeString(contentJson)
        }
    }

    companion object {
        const val TABLE_NAME = "britenix_profile"

        @JvmField
        val CREATOR: Parcelable.Creator<BritenixProfile> = object : Parcelable.Creator<BritenixProfile> {
            override fun createFromParcel(parcel: Parcel): BritenixProfile {
                // Both key and kbGroupKey are asserted non-null, so a parcel with either one null
                // throws NullPointerException.
                return BritenixProfile(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<BritenixProfile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
