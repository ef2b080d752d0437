/*
 * Holds one generated picture's task id, type, url and status, plus mutable display flags for
 * reward loading, downloading and download progress, and passes it between Android components as a
 * Parcelable. writeToParcel and AiPicItemCreator.createFromParcel must handle the same fields in
 * the same order, because the parcel stores only values and no field names.
 */
package com.bralerix.data.ai.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AiPicItem(
    val generateTaskId: String,
    val type: Int,
    val picUrl: String,
    var status: Int,
    var kbItemId: Int? = null,
    var isRewardLoading: Boolean = false,
    var isDownloading: Boolean = false,
    var downloadProgress: Int = 0,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiPicItem> = AiPicItemCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.generateTaskId)
        dest.writeInt(this.type)
        dest.writeString(this.picUrl)
        dest.writeInt(this.status)
        // A nullable Int is written as a presence flag, 0 for null or 1 followed by the value. The
        // creator therefore reads the flag first and reads a second int only when the flag is not
        // 0.
        this.kbItemId.also {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        dest.writeInt(if (isRewardLoading) 1 else 0)
        dest.writeInt(if (isDownloading) 1 else 0)
        dest.writeInt(downloadProgress)
    }

    class AiPicItemCreator : Parcelable.Creator<AiPicItem> {
        /**
         * The booleans come back as any nonzero int being true, which matches the 1 or 0 written
         * for them.
         */
        override fun createFromParcel(parcel: Parcel) = com.bralerix.data.ai.data.AiPicItem(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
        )

        override fun newArray(size: Int): Array<AiPicItem?> {
            return arrayOfNulls(size)
        }
    }
}
