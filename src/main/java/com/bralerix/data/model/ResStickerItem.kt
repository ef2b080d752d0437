/*
 * Describes a sticker group by title, thumbnail, key, optional content and optional lock, and
 * turns it into a Sticker2.StickerGroup whose stickers come from ResStickerContent. Parceling
 * writes the three strings, then a presence int followed by the content's own layout when present,
 * then the lock through writeParcelable. Creator reads that same sequence back.
 */
package com.bralerix.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.model.Sticker2

@Keep
data class ResStickerItem(
    val title: String?,
    val thumbUrl: String?,
    val key: String?,
    val stickerContent: ResStickerContent?,
    val lock: Lock?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    fun toStickerGroup(sizeInfo: StickerSizeInfo): Sticker2.StickerGroup {
        val group = Sticker2.StickerGroup()
        group.name = title
        group.key = key
        group.icon = thumbUrl
        // A group counts as locked only when a lock exists and its type is non-zero; no lock, or a
        // lock of type 0, leaves it unlocked.
        group.locked = lock != null && lock.type != 0
        // With no content, stickers keeps whatever the new StickerGroup starts with.
        stickerContent?.let {
            group.stickers = it.toStickerList(sizeInfo)
        }
        return group
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(thumbUrl)
        dest.writeString(key)
        if (stickerContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            stickerContent.writeToParcel(dest, flags)
        }
        // writeParcelable records the lock's class name along with its data, so the reader needs a
        // class loader that can find Lock.
        dest.writeParcelable(lock, flags)
    }

    fun toStickerGroup(): Sticker2.StickerGroup {
        val group = Sticker2.StickerGroup()
        group.name = title
        group.key = key
        group.icon = thumbUrl
        group.locked = lock != null && lock.type != 0
        stickerContent?.let {
            group.stickers = it.toStickerList()
        }
        return group
    }

    class Creator : Parcelable.Creator<ResStickerItem> {

        override fun createFromParcel(source: Parcel): ResStickerItem {
            val title = source.readString()
            val thumbUrl = source.readString()
            val key = source.readString()
            val stickerContent = if (source.readInt() == 0) {
                null
            } else {
                ResStickerContent.CREATOR.createFromParcel(source)
            }
            val lock: Lock? =
                source.readParcelable(ResStickerItem::class.java.classLoader)
            return ResStickerItem(title, thumbUrl, key, stickerContent, lock)
        }

        override fun newArray(size: Int): Array<ResStickerItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResStickerItem> = Creator()
    }

}
