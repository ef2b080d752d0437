package app.ui.util

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ScreenSizeTest {
    @Test
    @Config(qualifiers = "w400dp-h700dp-mdpi")
    fun screenHeightIsTheDisplayHeight() {
        assertEquals(700, ScreenSize.getScreenHeight(RuntimeEnvironment.getApplication()))
    }
}
