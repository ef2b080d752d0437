/*
 * Maps a sticker's key and url onto a Sticker2, with one Image object serving as both preview and
 * full image. It parcels the two strings in a fixed order, key then url.
 */
package com.bralerix.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.model.Sticker2

@Keep
data class ResStickerElement(
    val key: String?,
    val url: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Same mapping as the no-argument version, plus the size, width and height taken from
     * sizeInfo.
     */
    fun toSticker(sizeInfo: StickerSizeInfo): Sticker2 {
        val sticker = Sticker2()
        sticker.key = key
        sticker.icon = url
        val image = Sticker2.Image()
        image.preview = url
        image.url = url
        image.size = sizeInfo.size.toInt()
        image.width = sizeInfo.width
        image.height = sizeInfo.height

        sticker.preview = image
        sticker.image = image
        return sticker
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(url)
    }

    /**
     * Leaves the image size, width and height at whatever Sticker2.Image starts with.
     */
    fun toSticker(): Sticker2 {
        val sticker = Sticker2()
        sticker.key = key
        sticker.icon = url
        val image = Sticker2.Image()
        image.preview = url
        image.url = url

        sticker.preview = image
        sticker.image = image
        return sticker
    }

    class Creator : Parcelable.Creator<ResStickerElement> {

        /**
         * Reads in the same order writeToParcel writes, key before url; swapping either side would
         * exchange the two values.
         */
        override fun createFromParcel(source: Parcel): ResStickerElement {
            val key = source.readString()
            val url = source.readString()

            return ResStickerElement(key, url)
        }

        override fun newArray(size: Int): Array<ResStickerElement?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResStickerElement> = Creator()
    }

}
