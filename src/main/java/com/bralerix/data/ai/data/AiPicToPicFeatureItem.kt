/*
 * Describes one picture-to-picture feature entry. Its display fields go up to AiFeatureItem with
 * the fixed kind 2, and it carries the source image, generation id and prompt picked for it. It is
 * Parcelable so it can cross Android component boundaries, and writeToParcel and the creator must
 * keep the same field order.
 */
package com.bralerix.data.ai.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

//图生图的 item
@Keep
data class AiPicToPicFeatureItem(
    // 功能名称
    override val featureName: String,
    // 功能图片url 链接
    override val featureImage: String,
    // 功能类型
    override val featureStyle: String,
    // 功能描述
    override val featureDesc: String,
    // 图生图的类型，1、2是图生图的参数
    val picFeatureType: Int = 2,
    val isFaceRecognition: Boolean = false,

    var generateId: String? = null,

    // 生成图的原图
    var sourcePic: Uri? = null,

    var featurePrompt: String? = null,

    ) : AiFeatureItem(
    2,
    featureName,
    featureImage,
    featureStyle,
    featureDesc,
) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiPicToPicFeatureItem> = AiPicToPicFeatureItemCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * Only a picFeatureType of 1 or 2 counts as supported. Any other value, for example 0 or 3,
     * returns false.
     */
    override fun isSupportFeature() = when (this.picFeatureType) {
        1,
        2,
        -> true
        else -> false
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.featureName)
        dest.writeString(this.featureImage)
        dest.writeString(this.featureStyle)
        dest.writeString(this.featureDesc)
        dest.writeInt(this.picFeatureType)
        dest.writeInt(if (this.isFaceRecognition) 1 else 0)
        dest.writeString(this.generateId)
        // The Uri is written as a nested Parcelable, so the creator has to read it back with a
        // class loader that can resolve Uri.
        dest.writeParcelable(this.sourcePic, flags)
        dest.writeString(this.featurePrompt)
    }

    class AiPicToPicFeatureItemCreator : Parcelable.Creator<AiPicToPicFeatureItem> {
        /**
         * The four feature strings are asserted non-null with !!, so rebuilding from a parcel that
         * holds null in any of them throws. generateId, sourcePic and featurePrompt may come back
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = AiPicToPicFeatureItem(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readParcelable<Uri>(AiPicToPicFeatureItem::class.java.classLoader),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<AiPicToPicFeatureItem?> {
            return arrayOfNulls(size)
        }
    }
}
