package utils

import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceOverridesTest {
    @Test
    fun anOverrideArrayWithoutEntriesGivesNoValueAndIsCached() {
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("", DeviceOverrides.getValue(res, R.array.keyboard_heights))
        assertEquals("", DeviceOverrides.deviceOverrideValueMap["keyboard_heights"])
    }
}
