/*
 * Holds a nullable list of sticker elements and turns it into Sticker2 objects, with or without
 * size data, or moves it through a Parcel. The parcel layout is a presence int (0 for null, 1
 * otherwise), then the count, then each element's own fields in order. Creator reads back exactly
 * that sequence, so the writer and the reader must change together.
 */
package com.bralerix.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.model.Sticker2

@Keep
data class ResStickerContent(val stickerConfigs: List<ResStickerElement>?) : Parcelable {

    /**
     * Converts each element with the shared size info and keeps the list order; a null list gives
     * an empty list.
     */
    fun toStickerList(sizeInfo: StickerSizeInfo): List<Sticker2> {
        val result = mutableListOf<Sticker2>()
        stickerConfigs?.forEach {
            result.add(it.toSticker(sizeInfo))
        }
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing only the 0 marker for null means the reader stops there and never expects a
        // count.
        if (stickerConfigs == null) {
            dest.writeInt(0)
            return
        }

        dest.writeInt(1)
        dest.writeInt(stickerConfigs.size)
        stickerConfigs.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    fun toStickerList(): List<Sticker2> {
        val result = mutableListOf<Sticker2>()
        stickerConfigs?.forEach {
            result.add(it.toSticker())
        }
        return result
    }

    class Creator : Parcelable.Creator<ResStickerContent> {

        override fun createFromParcel(source: Parcel): ResStickerContent {
            val stickerConfigs = if (source.readInt() == 0) {
                null
            } else {
                // elements are written one after another, without presence markers
                val size = source.readInt()
                val list = ArrayList<ResStickerElement>(size)
                repeat(size) {
                    list.add(ResStickerElement.CREATOR.createFromParcel(source))
                }
                list
            }
            return ResStickerContent(stickerConfigs)
        }

        override fun newArray(size: Int): Array<ResStickerContent?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResStickerContent> = Creator()
    }
}
