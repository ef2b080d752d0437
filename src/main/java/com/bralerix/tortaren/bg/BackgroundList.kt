/*
 * Carries a list of BackgroundGroup through a Parcel. writeToParcel writes the count and then each
 * group, and CREATOR reads the count and then that many groups back in the same order. Both sides
 * must keep this layout in step.
 */
package com.bralerix.tortaren.bg

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.tortaren.model.BackgroundGroup

/**
 * 背景列表传递
 */
@Keep
data class BackgroundList(val backgroundList: List<BackgroundGroup>): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many items follow, e.g. 3 groups are
        // written as the int 3 and then three parcelables.
        dest.writeInt(backgroundList.size)
        backgroundList.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BackgroundList> {
        override fun createFromParcel(parcel: Parcel): BackgroundList {
            val size = parcel.readInt()
            // Items are added as read, without a null check
            val list = ArrayList<BackgroundGroup?>(size)
            for (i in 0 until size) {
                // BackgroundList's class loader is used to resolve each BackgroundGroup class.
                list.add(parcel.readParcelable(BackgroundList::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return BackgroundList(list as List<BackgroundGroup>)
        }

        override fun newArray(size: Int): Array<BackgroundList?> {
            return arrayOfNulls(size)
        }
    }
}
