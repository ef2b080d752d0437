/*
 * Holds two on/off toggles and the names of a chosen interval and a specific time. Both names
 * default to "Never", which is also the first entry of both option lists in the companion.
 * isChange compares this setting against another one, and update copies all four fields from it,
 * so a caller can test for a difference before applying it. In the parcel the booleans go first as
 * two ints, then the two names.
 */
package com.bralerix.selledor.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SelleDorSetting(
    var phoneUnlockEnable: Boolean = true,
    var doubleTapEnable: Boolean = false,
    var intervalName: String = DEFAULT_TIME_NAME,
    var specificName: String = DEFAULT_TIME_NAME
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns true at the first of the four fields that differs and false only when all of them
     * match. That makes it the same as != under this data class's generated equals.
     */
    fun isChange(selleDorSetting: SelleDorSetting): Boolean {
        if (selleDorSetting.phoneUnlockEnable != phoneUnlockEnable) {
            return true
        }

        if (selleDorSetting.doubleTapEnable != doubleTapEnable) {
            return true
        }

        if (selleDorSetting.intervalName != intervalName) {
            return true
        }

        return selleDorSetting.specificName != specificName
    }

    /**
     * Writes into this instance rather than replacing it, so every holder of this object sees the
     * new values.
     */
    fun update(selleDorSetting: SelleDorSetting) {
        phoneUnlockEnable = selleDorSetting.phoneUnlockEnable
        doubleTapEnable = selleDorSetting.doubleTapEnable
        intervalName = selleDorSetting.intervalName
        specificName = selleDorSetting.specificName
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each boolean is written as the int 1 or 0. createFromParcel treats any non-zero value as
        // true and reads the two ints in this same order.
        dest.writeInt(if (phoneUnlockEnable) 1 else 0)
        dest.writeInt(if (doubleTapEnable) 1 else 0)
        dest.writeString(intervalName)
        dest.writeString(specificName)
    }

    companion object CREATOR : Parcelable.Creator<SelleDorSetting> {
        const val DEFAULT_TIME_NAME = "Never"

        override fun createFromParcel(parcel: Parcel): SelleDorSetting {
            return SelleDorSetting(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SelleDorSetting?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        val intervalTimeItems: List<SelleDorIntervalTimeItem> by lazy {
            mutableListOf<SelleDorIntervalTimeItem>().apply {
                add(SelleDorIntervalTimeItem("Never", -1))
                add(SelleDorIntervalTimeItem("1 Minute", 60))
                add(SelleDorIntervalTimeItem("2 Minutes", 120))
                add(SelleDorIntervalTimeItem("5 Minutes", 300))
                add(SelleDorIntervalTimeItem("10 Minutes", 600))
                add(SelleDorIntervalTimeItem("15 Minutes", 900))
                add(SelleDorIntervalTimeItem("30 Minutes", 1800))
                add(SelleDorIntervalTimeItem("1 Hour", 3600))
                add(SelleDorIntervalTimeItem("2 Hours", 7200))
                add(SelleDorIntervalTimeItem("5 Hours", 18000))
                add(SelleDorIntervalTimeItem("12 Hours", 43200))
                add(SelleDorIntervalTimeItem("1 Day", 86400))
                add(SelleDorIntervalTimeItem("2 Days", 172800))
                add(SelleDorIntervalTimeItem("7 Days", 604800))
            }

        }

        /**
         * Built lazily the same way, with 25 entries: "Never" followed by the 24 whole hours from
         * 00:00 to 23:00.
         */
        @JvmStatic
        val specificTimeItems: List<SelleDorSpecificTimeItem> by lazy {
            mutableListOf<SelleDorSpecificTimeItem>().apply {
                add(SelleDorSpecificTimeItem("Never"))
                add(SelleDorSpecificTimeItem("00:00"))
                add(SelleDorSpecificTimeItem("01:00"))
                add(SelleDorSpecificTimeItem("02:00"))
                add(SelleDorSpecificTimeItem("03:00"))
                add(SelleDorSpecificTimeItem("04:00"))
                add(SelleDorSpecificTimeItem("05:00"))
                add(SelleDorSpecificTimeItem("06:00"))
                add(SelleDorSpecificTimeItem("07:00"))
                add(SelleDorSpecificTimeItem("08:00"))
                add(SelleDorSpecificTimeItem("09:00"))
                add(SelleDorSpecificTimeItem("10:00"))
                add(SelleDorSpecificTimeItem("11:00"))
                add(SelleDorSpecificTimeItem("12:00"))
                add(SelleDorSpecificTimeItem("13:00"))
                add(SelleDorSpecificTimeItem("14:00"))
                add(SelleDorSpecificTimeItem("15:00"))
                add(SelleDorSpecificTimeItem("16:00"))
                add(SelleDorSpecificTimeItem("17:00"))
                add(SelleDorSpecificTimeItem("18:00"))
                add(SelleDorSpecificTimeItem("19:00"))
                add(SelleDorSpecificTimeItem("20:00"))
                add(SelleDorSpecificTimeItem("21:00"))
                add(SelleDorSpecificTimeItem("22:00"))
                add(SelleDorSpecificTimeItem("23:00"))
            }
        }
    }
}
