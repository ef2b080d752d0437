/*
 * Holds one generation task and its list of AiPicItem entries, and moves it through an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle fields in the same order: taskId,
 * type, featureStyle, a presence flag then featureType, then the list size followed by each item.
 * The status codes 0 to 3 declared here are also used by the other data classes.
 */
package com.bralerix.data.ai.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AiGenerateItem(
    val taskId: String,
    val type: Int,
    val featureStyle: String?,
    val featureType: Int?,
    val stickerList: MutableList<AiPicItem>
) : Parcelable {

    companion object {

        const val STATUS_PENDING = 0

        const val STATUS_GENERATING = 1

        const val STATUS_FINISH = 2

        const val STATUS_FAILED = 3

        @JvmField
        val CREATOR = object: Parcelable.Creator<AiGenerateItem> {
            override fun createFromParcel(parcel: Parcel): AiGenerateItem {
                // taskId is always written as a non-null String, so this assertion fails only on a
                // parcel that writeToParcel did not produce.
                val taskId = parcel.readString()!!
                val type = parcel.readInt()
                val style = parcel.readString()
                // A 0 flag means featureType was null and no value follows. Any other flag means
                // the next int is the value, so 1 then 5 gives 5.
                val featureType = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                // The size prefix sets how many times AiPicItem.CREATOR is called, in the same
                // order the items were written.
                val size = parcel.readInt()
                val stickerList = mutableListOf<AiPicItem>()
                repeat(size) {
                    stickerList.add(AiPicItem.CREATOR.createFromParcel(parcel))
                }
                return AiGenerateItem(taskId, type, style, featureType, stickerList)
            }

            override fun newArray(size: Int): Array<AiGenerateItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(taskId)
        dest.writeInt(type)
        dest.writeString(featureStyle)
        if (featureType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(featureType)
        }
        dest.writeInt(stickerList.size)
        stickerList.forEach {
            it.writeToParcel(dest, flags)
        }
    }

}
