/*
 * Pairs a home-screen and a lock-screen WallContent under one key and parcels both. Each nested
 * content is written as a presence int, 1 or 0, followed by its fields inline only when the flag
 * is 1, and createFromParcel reads the same flag before each one.
 */
package com.bralerix.data.model.pack

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WallPackContent(
    var key: String? = null,
    var wallContent: WallContent? = null,
    var lockContent: WallContent? = null
) : Parcelable {

    /**
     * A pack with neither content set is invalid; one side is enough.
     */
    fun isValid() = wallContent != null || lockContent != null

    /**
     * Live if either side is live; a null side counts as not live.
     */
    fun isLive() = wallContent?.isLive() == true || lockContent?.isLive() == true

    /**
     * Only key decides equality, matching hashCode, so packs with different contents but the same
     * key are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WallPackContent) return false
        if (key != other.key) return false
        return true
    }

    override fun toString(): String {
        return StringBuilder("WallPackContent(")
            .append("key=").append(key)
            .append(", wallContent=").append(wallContent)
            .append(", lockContent=").append(lockContent)
            .append(")").toString()
    }

    override fun hashCode(): Int {
        return key?.hashCode() ?: 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        wallContent?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        lockContent?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<WallPackContent> {
        override fun createFromParcel(parcel: Parcel): WallPackContent {
            // Arguments are evaluated in order, so key is read first, then the wall flag and
            // fields, then the lock flag and fields.
            return WallPackContent(
                parcel.readString(),
                if (parcel.readInt() != 0) WallContent.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) WallContent.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<WallPackContent?> {
            return arrayOfNulls(size)
        }
    }
}
