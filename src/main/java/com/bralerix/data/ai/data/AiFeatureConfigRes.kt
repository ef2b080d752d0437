/*
 * Carries an AI feature's configuration (numeric mode, name, title, greeting and an optional list
 * of case strings) as a Parcelable. Equality, hashing and toString are written by hand over all
 * five fields. writeToParcel and the nested creator must handle those fields in one fixed order.
 */
package com.bralerix.data.ai.data

import android.os.Parcel
import android.os.Parcelable

class AiFeatureConfigRes(
    val featureMode: Int,
    val featureName: String?,
    val featureTitle: String?,
    val greeting: String?,
    val caseList: ArrayList<String>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiFeatureConfigRes) return false
        // Lists compare element by element, so two instances with equal strings in the same order
        // are equal.
        return featureMode == other.featureMode && featureName == other.featureName && featureTitle == other.featureTitle && greeting == other.greeting && caseList == other.caseList
    }

    override fun hashCode(): Int {
        var result = featureMode.hashCode()
        result = 31 * result + (featureName?.hashCode() ?: 0)
        result = 31 * result + (featureTitle?.hashCode() ?: 0)
        result = 31 * result + (greeting?.hashCode() ?: 0)
        result = 31 * result + (caseList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AiFeatureConfigRes(featureMode=$featureMode, featureName=$featureName, featureTitle=$featureTitle, greeting=$greeting, caseList=$caseList)"
    }

    /**
     * The write order here must match the constructor argument order in createFromParcel, or every
     * later value shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(featureMode)
            writeString(featureName)
            writeString(featureTitle)
            writeString(greeting)
            writeStringList(caseList)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiFeatureConfigRes> = AiFeatureConfigCreator()
    }

    class AiFeatureConfigCreator : Parcelable.Creator<AiFeatureConfigRes> {
        override fun createFromParcel(parcel: Parcel) =
            AiFeatureConfigRes(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )

        override fun newArray(size: Int): Array<AiFeatureConfigRes?> {
            return arrayOfNulls(size)
        }
    }
}
