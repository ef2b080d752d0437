package com.bralerix.selledor.data

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelleDorSettingTest {

    /** The schedule dialog saves only a change: a setting differing in one field is one, and after update it is not. */
    @Test
    fun aChosenScheduleIsSeenAsAChangeUntilTaken() {
        val chosen = SelleDorSetting(intervalName = SelleDorSetting.intervalTimeItems[3].name)
        val current = SelleDorSetting()
        assertTrue(current.isChange(chosen))
        current.update(chosen)
        assertFalse(current.isChange(chosen))
    }
}
