/*
 * Parcelable list item for a DIY background with thumbnail, content, author and lock, plus mutable
 * UI state for grouping, loading, selection and local image path.
 */
package com.quaberia.diy.theme.res.bg.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.kika.kikaguide.moduleBussiness.Lock
import com.quaberia.diy.theme.res.model.DiyItemContent
import com.bralerix.data.model.Item

@Keep
data class DiyBackgroundItem(
    val title: String,
    val type: Int,
    val thumbUrl: String,
    val key: String,
    val diyContent: DiyItemContent,
    val authorId: Int,
    val lock: Lock
) : Item, Parcelable {
    /**
     * These four vars are not parceled, so a copy rebuilt by CREATOR starts with empty strings and
     * both flags false.
     */
    var groupTitle: String = ""
    var hasLoading: Boolean = false
    var hasSelect: Boolean = false
    var imageLocalUri: String = ""

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(type)
        dest.writeString(thumbUrl)
        dest.writeString(key)
        // diyContent is written inline with no class name, so createFromParcel reads it through
        // DiyItemContent.CREATOR at this same position.
        diyContent.writeToParcel(dest, flags)
        dest.writeInt(authorId)
        // writeParcelable records the class name, which readParcelable resolves with this class's
        // loader.
        dest.writeParcelable(lock, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DiyBackgroundItem> {
        override fun createFromParcel(parcel: Parcel): DiyBackgroundItem {
            return DiyBackgroundItem(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                DiyItemContent.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readParcelable(DiyBackgroundItem::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<DiyBackgroundItem?> {
            return arrayOfNulls(size)
        }
    }
}
