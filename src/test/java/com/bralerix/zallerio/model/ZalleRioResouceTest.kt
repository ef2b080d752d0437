package com.bralerix.zallerio.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZalleRioResouceTest {
    @Test
    fun fontLettersReplaceTheLatinOnes() {
        val lower = "ⓐⓑⓒⓓⓔⓕⓖⓗⓘⓙⓚⓛⓜⓝⓞⓟⓠⓡⓢⓣⓤⓥⓦⓧⓨⓩ"
        val font = ZalleRioResouce("circled", "ⓒⓘⓡⓒⓛⓔⓓ", true, false)
        font.lowCaseArray = toKbOrder(lower)
        assertEquals("ⓗⓘ, Bⓞⓑ!", font.format("hi, Bob!"))
        assertNull(toKbOrder("abc"))
    }
}
