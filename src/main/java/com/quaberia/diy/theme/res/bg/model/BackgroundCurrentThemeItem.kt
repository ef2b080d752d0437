/*
 * Parcelable list item for the current theme's background, identified by title and key, carrying
 * mutable UI state for selection, loading, grouping and its image.
 */
package com.quaberia.diy.theme.res.bg.model

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.data.model.Item

@Keep
data class BackgroundCurrentThemeItem(val title: String, val key: String) : Item, Parcelable {
    var uri : Uri? = null
    var hasSelect : Boolean = false
    var hasLoading: Boolean = false
    var groupTitle : String = ""
    var drawable: Drawable? = null

    /**
     * Only title and key are written, so uri, hasSelect, hasLoading, groupTitle and drawable come
     * back at their defaults after unparceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(key)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BackgroundCurrentThemeItem> {
        override fun createFromParcel(parcel: Parcel): BackgroundCurrentThemeItem {
            // Reads title then key, the same order writeToParcel used.
            return BackgroundCurrentThemeItem(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<BackgroundCurrentThemeItem?> {
            return arrayOfNulls(size)
        }
    }
}
