package com.bralerix.selledor.data

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelleDorSettingTest {

    @Test
    fun aChosenScheduleSurvivesAParcelAndIsSeenAsAChange() {
        val chosen = SelleDorSetting(
            phoneUnlockEnable = false,
            doubleTapEnable = true,
            intervalName = SelleDorSetting.intervalTimeItems[3].name,
            specificName = SelleDorSetting.specificTimeItems[9].name
        )
        val parcel = Parcel.obtain()
        chosen.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = SelleDorSetting.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(chosen, read)
        assertEquals("08:00", read.specificName)
        val current = SelleDorSetting()
        assertTrue(current.isChange(read))
        current.update(read)
        assertFalse(current.isChange(chosen))
    }
}
