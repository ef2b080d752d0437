/*
 * Describes a text-to-picture feature entry that extends AiFeatureItem, passing 1 as its first
 * argument and adding an optional prompt, and makes it parcelable. The four base strings and the
 * prompt are written and read in one fixed order.
 */
package com.bralerix.data.ai.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AiTextToPicFeatureItem(
    override val featureName: String,
    override val featureImage: String,
    override val featureStyle: String,
    override val featureDesc: String,
    var featurePrompt: String? = null
) : AiFeatureItem(1, featureName, featureImage, featureStyle, featureDesc) {
    companion object CREATOR : Parcelable.Creator<AiTextToPicFeatureItem> {
        override fun createFromParcel(parcel: Parcel): AiTextToPicFeatureItem {
            // The four feature strings are asserted non-null, so a parcel holding null in any of
            // them throws NullPointerException. Only the prompt may come back null.
            return AiTextToPicFeatureItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AiTextToPicFeatureItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun isSupportFeature(): Boolean = true

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureName)
        dest.writeString(featureImage)
        dest.writeString(featureStyle)
        dest.writeString(featureDesc)
        dest.writeString(featurePrompt)
    }
}
