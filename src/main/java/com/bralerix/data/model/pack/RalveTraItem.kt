/*
 * Describes one pack entry with optional content objects, author, lock and previews, and carries
 * it across a Parcel through a hand-written Creator. writeToParcel writes fields in a fixed order
 * and createFromParcel reads them back in exactly that order, so the two must be edited together.
 * Each nullable nested object is preceded by an int marker, 0 for null and 1 for present, which
 * the reader checks before calling that type's CREATOR. sectionItem is a var, but it is still
 * written last and restored.
 */
package com.bralerix.data.model.pack

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.data.model.Item
import com.bralerix.data.model.common.Content
import com.bralerix.data.model.wallpaper.Author

@Keep
data class RalveTraItem(
    val title: String?,
    val key: String?,
    val thumbUrl: String?,
    val content: Content?,
    val wallContent: WallContent?,
    val lockContent: WallContent?,
    val themeContent: KeyboardContent?,
    val fontContent: ZalleRioPackItem?,
    val type: Int = THEME_PACK_ITEM_TYPE_NORMAL,
    val author: Author?,
    val lock: Lock?,
    val previews: MutableList<RalveTraPreviews?>?,
    var sectionItem: SectionItem? = null
) : Parcelable, Item {

    companion object {
        /**
         * Default for type when a caller leaves it out; an item rebuilt from a parcel always takes
         * the int that was written instead.
         */
        const val THEME_PACK_ITEM_TYPE_NORMAL = 0

        /**
         * Only type 5 is checked by isRalveTraWithKb. A missing type defaults to 0.
         */
        const val THEME_PACK_PRIEW_TYPE = 4

        const val THEME_PACK_ITEM_TYPE_WITH_KB = 5

        @JvmField
        val CREATOR: Parcelable.Creator<RalveTraItem> = Creator()
    }

    class Creator : Parcelable.Creator<RalveTraItem> {
        /**
         * Reads in this order: three strings, five marked content objects, type, marked author,
         * lock, marked previews, then marked sectionItem; one read out of step shifts every later
         * value.
         */
        override fun createFromParcel(source: Parcel) = RalveTraItem(
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else Content.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else WallContent.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else WallContent.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else KeyboardContent.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else ZalleRioPackItem.CREATOR.createFromParcel(source),
            source.readInt(),
            if (source.readInt() == 0) null else Author.CREATOR.createFromParcel(source),
            source.readParcelable(RalveTraItem::class.java.classLoader),
            if (source.readInt() == 0) null else {
                // Each entry carries its own 0/1 marker, so null elements keep their positions
                // after the round trip.
                val size = source.readInt()
                val temp = ArrayList<RalveTraPreviews?>(size)
                repeat(size) {
                    temp.add(if (source.readInt() == 0) null else RalveTraPreviews.CREATOR.createFromParcel(source))
                }
                temp
            },
            if (source.readInt() == 0) null else parcelableCreator<SectionItem>().createFromParcel(source)
        )

        override fun newArray(size: Int): Array<RalveTraItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    fun isRalveTraWithKb(): Boolean {
        return type == THEME_PACK_ITEM_TYPE_WITH_KB
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(key)
        writeString(thumbUrl)
        if (content == null) {
            writeInt(0)
        } else {
            writeInt(1)
            content.writeToParcel(this, flags)
        }
        if (wallContent == null) {
            writeInt(0)
        } else {
            writeInt(1)
            wallContent.writeToParcel(this, flags)
        }
        if (lockContent == null) {
            writeInt(0)
        } else {
            writeInt(1)
            lockContent.writeToParcel(this, flags)
        }
        if (themeContent == null) {
            writeInt(0)
        } else {
            writeInt(1)
            themeContent.writeToParcel(this, flags)
        }
        if (fontContent == null) {
            writeInt(0)
        } else {
            writeInt(1)
            fontContent.writeToParcel(this, flags)
        }

        // type is non-null, so it is written with no marker.
        writeInt(type)
        if (author == null) {
            writeInt(0)
        } else {
            writeInt(1)
            author.writeToParcel(this, flags)
        }
        // writeParcelable records the concrete class itself, so lock needs no 0/1 marker here, and
        // the reader passes a class loader to resolve that class.
        writeParcelable(lock, flags)

        if (previews == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Example: previews [p, null] writes 1, 2, 1, p's fields, 0; a null list writes only
            // 0.
            writeInt(previews.size)
            for (preview in previews) {
                if (preview == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    preview.writeToParcel(this, flags)
                }

            }
        }
        // Copied to a local because a var property can't be smart-cast after the null check; the
        // label picks the item rather than the Parcel receiver of with.
        val sectionItem = this@RalveTraItem.sectionItem
        if (sectionItem == null) {
            writeInt(0)
        } else {
            writeInt(1)
            sectionItem.writeToParcel(this, flags)
        }
    }
}
