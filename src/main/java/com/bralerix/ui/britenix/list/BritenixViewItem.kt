/*
 * Holds one britenix resource row for the list and can be sent between Android components as a
 * Parcelable. It is built from a BritenixDataItem, and its view type is fixed once from
 * britenixType. kbGroup and profile are rebuilt from the current fields on each read, so later
 * changes to unlocked or content show up in them. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order, so adding a field means changing both.
 */
package com.bralerix.ui.britenix.list

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.ui.britenix.data.BritenixContent
import com.bralerix.ui.britenix.data.BritenixDataItem
import com.bralerix.ui.britenix.data.BritenixKbGroup
import com.bralerix.ui.britenix.data.BritenixProfile

/**
 * viewType is fixed when the item is built, derived from britenixType through viewTypeOf.
 */
@Keep
data class BritenixViewItem(
    val title: String?,
    val key: String?,
    val britenixType: Int,
    val preview: String?,
    val kbGroupTab: String?,
    val kbGroupTitle: String?,
    val kbGroupKey: String?,
    val lock: Lock?,
    var unlocked: Boolean = false,
    var content: List<BritenixContent>?
) : BritenixBaseItem(viewTypeOf(britenixType)), Parcelable {

    /**
     * This is built fresh on every access, and a null kbGroupKey becomes an empty key.
     */
    val kbGroup: BritenixKbGroup
        get() {
            return BritenixKbGroup(kbGroupKey ?: "", britenixType, kbGroupTab, kbGroupTitle)
        }

    /**
     * unlocked and content are read at access time, so a profile taken before unlocking keeps the
     * old state. content is set after construction instead of being passed in, and the fifth
     * argument stays null.
     */
    val profile: BritenixProfile
        get() {
            return BritenixProfile(
                key ?: "",
                britenixType,
                kbGroupKey ?: "",
                unlocked,
                null
            ).also { it.content = content }
        }

    companion object {
        /**
         * unlocked keeps its default of false; content takes the item's britenix content.
         */
        fun fromDataItem(dataItem: BritenixDataItem): BritenixViewItem {
            // When the data item has no thumb, preview, kbGroupTab, kbGroupTitle and kbGroupKey
            // are all null.
            return BritenixViewItem(
                dataItem.title,
                dataItem.key,
                dataItem.type,
                dataItem.thumb?.feedDisplayContent,
                dataItem.thumb?.keyboardTab,
                dataItem.thumb?.keyboardTitle,
                dataItem.thumb?.key,
                dataItem.lock,
                content = dataItem.britenixContent

            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BritenixViewItem> {
            override fun createFromParcel(parcel: Parcel): BritenixViewItem {
                // Fields are read in the exact order writeToParcel wrote them. Any nonzero int for
                // unlocked reads as true.
                return BritenixViewItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(
                        BritenixViewItem::class.java.classLoader
                    ),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) {
                        // A leading 0 marks a null list. An empty list is written as 1 followed by
                        // a size of 0, so the two cases stay distinct.
                        null
                    } else {
                        // The size is read once before looping, then each entry is rebuilt in turn
                        // by BritenixContent.CREATOR.
                        ArrayList<BritenixContent>().apply {
                            (0 until parcel.readInt()).forEach { _ ->
                                add(
                                    BritenixContent.CREATOR.createFromParcel(
                                        parcel
                                    )
                                )
                            }
                        }
                    }

                )
            }

            override fun newArray(size: Int): Array<BritenixViewItem?> {
                return arrayOfNulls(size)
            }
        }

        // Maps the britenix resource type to its list view type; unknown types show as britenix.
        private fun viewTypeOf(britenixType: Int): Int {
            // For example, type 2 gives VIEW_TYPE_RES_TEXT_ART (4), while type 0 or 7 falls
            // through to VIEW_TYPE_RES_BRITENIX (3).
            return when (britenixType) {
                1 -> VIEW_TYPE_RES_BRITENIX
                2 -> VIEW_TYPE_RES_TEXT_ART
                3 -> VIEW_TYPE_RES_QUOTE
                else -> VIEW_TYPE_RES_BRITENIX
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(key)
        parcel.writeInt(britenixType)
        parcel.writeString(preview)
        parcel.writeString(kbGroupTab)
        parcel.writeString(kbGroupTitle)
        parcel.writeString(kbGroupKey)
        parcel.writeParcelable(lock, flags)
        parcel.writeInt(if (unlocked) 1 else 0)
        // The layout is a presence flag, then the size, then each entry in list order, and
        // createFromParcel reads back exactly this layout.
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(content?.size ?: 0)
            content?.forEach { it.writeToParcel(parcel, flags) }
        }
    }
}
