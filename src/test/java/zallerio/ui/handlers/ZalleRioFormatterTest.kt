package zallerio.ui.handlers

import com.bralerix.utils.app.AppStorage
import com.bralerix.zallerio.model.ZalleRioResouce
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.Host

@RunWith(RobolectricTestRunner::class)
class ZalleRioFormatterTest {

    /** An applied cool font is saved off the main thread (camera.core.processing.concurrent.MultiCallback) and read back from storage. */
    @Test
    fun anAppliedFontIsSavedAmongTheAddedFonts() {
        val font = ZalleRioResouce("7", "Ⓐⓑⓒ", true, false)

        ZalleRioFormatter.applyFont(RuntimeEnvironment.getApplication(), font)
        Host.settle(500)

        // The newest first; fonts that earlier tests of the run added may follow.
        assertEquals("Ⓐⓑⓒ", AppStorage.loadList(ZalleRioResouce::class.java, ZalleRioFormatter.KEY_ADDED).first().mPreview)
    }
}
