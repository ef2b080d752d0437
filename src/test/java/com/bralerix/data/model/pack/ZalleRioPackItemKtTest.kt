/*
 * Checks how a pack item becomes a font resource: lowercase letters alone still give a font for
 * both cases, and letter strings short of twenty-six give none.
 */
package com.bralerix.data.model.pack

import com.bralerix.zallerio.model.ZalleRioContent
import com.kika.kikaguide.moduleBussiness.Lock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZalleRioPackItemKtTest {
    @Test
    fun packFontWritesTextInItsLettersAndBorrowsTheMissingCase() {
        val lower = "ⓐⓑⓒⓓⓔⓕⓖⓗⓘⓙⓚⓛⓜⓝⓞⓟⓠⓡⓢⓣⓤⓥⓦⓧⓨⓩ"
        val font = ZalleRioPackItem("ⓒⓘⓡⓒⓛⓔⓓ", "circled", ZalleRioContent(lower, null), Lock(0), null)
            .toZalleRioResource()!!
        // Upper-case B takes the lower-case circled b, as the pack has no upper set; the comma,
        // space and mark pass through unchanged.
        assertEquals("ⓗⓘ, ⓑⓞⓑ!", font.format("hi, Bob!"))
    }

    @Test
    fun packWithoutTwentySixLettersInEitherCaseGivesNoFont() {
        val broken = ZalleRioPackItem("abc", "abc", ZalleRioContent("abc", "ABC"), Lock(0), null)
        assertNull(broken.toZalleRioResource())
    }
}
