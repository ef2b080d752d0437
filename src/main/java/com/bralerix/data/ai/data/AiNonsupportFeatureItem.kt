/*
 * A feature entry that reports itself as unsupported. It passes -1 as the first AiFeatureItem
 * constructor argument and overrides isSupportFeature to return false. Only its four strings are
 * parcelled, so the -1 is never written; reading the entry back goes through the constructor,
 * which supplies -1 again.
 */
package com.bralerix.data.ai.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AiNonsupportFeatureItem(
    override val featureName: String,
    override val featureImage: String,
    override val featureStyle: String,
    override val featureDesc: String
) : AiFeatureItem(
    -1,
    featureName,
    featureImage,
    featureStyle,
    featureDesc
) {

    companion object {

        @JvmField
        val CREATOR = object: Parcelable.Creator<AiNonsupportFeatureItem> {
            override fun createFromParcel(parcel: Parcel): AiNonsupportFeatureItem {
                return AiNonsupportFeatureItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AiNonsupportFeatureItem?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun isSupportFeature(): Boolean = false

    override fun describeContents() = 0

    /**
     * The write order name, image, style, desc must match the four readString calls in CREATOR,
     * each of which asserts a non-null result.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureName)
        dest.writeString(featureImage)
        dest.writeString(featureStyle)
        dest.writeString(featureDesc)
    }

}
