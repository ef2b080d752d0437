package com.bralerix.utils.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileUtilsTest {
    @Test
    fun namedStringIsKeptUntilRemoved() {
        val context = RuntimeEnvironment.getApplication()
        FileUtils.writeString(context, "sticker2_recent", "[1,2]")
        assertEquals("[1,2]", FileUtils.readString(context, "sticker2_recent"))
        FileUtils.removeString(context, "sticker2_recent")
        assertNull(FileUtils.readString(context, "sticker2_recent"))
    }
}
