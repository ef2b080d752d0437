/*
 * Room entity for the puzzle_wallpaper_list table that can also travel in a Parcel. writeToParcel
 * writes the seven fields in declaration order, and CREATOR reads them back in that same order, so
 * adding or reordering a field means changing both places together. lock defaults to 0 and extra
 * to an empty string when they are not given.
 */
package com.bralerix.ui.puzzle.model.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "puzzle_wallpaper_list")
data class PuzzleWallpaperItemData(@PrimaryKey val key: String,
                                   val name: String,
                                   val content: String,
                                   val createTime: String,
                                   val updateTime: String,
                                   val lock: Int = 0,
                                   val extra: String = ""
) : Parcelable{
    companion object {
        const val TABLE_NAME = "puzzle_wallpaper_list"
        @JvmField
        val CREATOR = object : Parcelable.Creator<PuzzleWallpaperItemData> {
            // Reads must follow the write order of writeToParcel. The !! throws if a null string
            // was written, but every String field here is non-nullable.
            override fun createFromParcel(parcel: Parcel): PuzzleWallpaperItemData = PuzzleWallpaperItemData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<PuzzleWallpaperItemData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(name)
        dest.writeString(content)
        dest.writeString(createTime)
        dest.writeString(updateTime)
        dest.writeInt(lock)
        dest.writeString(extra)
    }
}
