/*
 * Holds one AI style choice for a source image, together with mutable progress fields such as
 * status, target URIs and task id, and can be passed on as a Parcelable. Equality compares the
 * source URL, the feature's style and description, and the task id. Only the four constructor
 * values travel through a parcel.
 */
package com.quaberia.diy.theme.ai.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.data.ai.data.AiPicToPicFeatureItem

@Keep
data class DiyBgAiItem(
    val item: AiPicToPicFeatureItem,
    val originalUrl: String,
    val category: String = "Ai Generated",
    val title: String = "ai"
) : Parcelable {
    var promptId: String? = null
    var status: Int = 0
    var targetUri: String? = null
    var targetOnlineUrl: String? = null
    var isSelect: Boolean = false
    var hasLoading: Boolean = false

    var isSelected: Boolean = false

    var taskId: String? = null

    /**
     * Two items that match on originalUrl, featureStyle and featureDesc but differ in taskId are
     * unequal yet share a hash code. This is allowed because hashCode uses only a subset of the
     * compared fields.
     */
    override fun equals(other: Any?): Boolean {
        val that = other as? DiyBgAiItem ?: return false
        return originalUrl == that.originalUrl && item.featureStyle == that.item.featureStyle
                && item.featureDesc == that.item.featureDesc && taskId == that.taskId
    }

    override fun hashCode(): Int {
        var result = originalUrl.hashCode()
        result = 31 * result + item.featureStyle.hashCode()
        result = 31 * result + item.featureDesc.hashCode()
        return result
    }

    override fun toString(): String {
        return "DiyBgAiItem(item=$item, originalUrl='$originalUrl', promptId=$promptId, status=$status, targetUri=$targetUri, " +
                "targetOnlineUrl=$targetOnlineUrl, isSelect=$isSelect, hasLoading=$hasLoading, isSelected=$isSelected)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel: the feature item first, then
     * originalUrl, category and title. promptId, status, targetUri, targetOnlineUrl, the selection
     * and loading flags, and taskId are not written, so they come back at their defaults.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        item.writeToParcel(dest, flags)
        dest.writeString(originalUrl)
        dest.writeString(category)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<DiyBgAiItem> {
        override fun createFromParcel(parcel: Parcel): DiyBgAiItem {
            // Each readString()!! throws if its string was null. writeToParcel writes only
            // non-null Kotlin Strings, so a parcel it produced reads back without error.
            return DiyBgAiItem(
                AiPicToPicFeatureItem.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DiyBgAiItem?> {
            return arrayOfNulls(size)
        }
    }
}
