/*
 * A Parcelable item holding a url, a Lock and a State, plus two mutable flags for loading and
 * selection. writeToParcel writes url, lock and state in that order, and createFromParcel reads
 * them back in the same order, so the two must change together.
 */
package com.bralerix.selledor.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.data.model.wallpaper.State

@Keep
data class SelleDorChildItem(
    val url: String,
    val lock: Lock,
    val state: State = State(0)
) : Parcelable {
    /**
     * isLoading and isSelect sit in the class body, so the parcel, equals, hashCode and copy all
     * leave them out, and a recreated item starts with both false.
     */
    var isLoading = false
    var isSelect = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeParcelable(lock, flags)
        // State is written by its own writeToParcel, with no class marker, so the reader must call
        // State.CREATOR directly at this point.
        state.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<SelleDorChildItem> {
        override fun createFromParcel(parcel: Parcel): SelleDorChildItem {
            return SelleDorChildItem(
                parcel.readString()!!,
                parcel.readParcelable<Lock>(SelleDorChildItem::class.java.classLoader)!!,
                State.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SelleDorChildItem?> {
            return arrayOfNulls(size)
        }
    }
}
