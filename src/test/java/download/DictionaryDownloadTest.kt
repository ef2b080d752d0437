/*
 * Checks the dictionary download from start to finish. With the content server running, a keyboard
 * started on a plain activity's field finishes input, which starts the fetch for the current
 * locale. The test waits until the install manager has a file for that locale, then compares the
 * file's text with the expected word list.
 */
package download

import android.app.Activity
import android.widget.EditText
import app.subtype.SubtypeSwitcher
import dictionary.DictInstallManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.ContentServer
import start.Host
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DictionaryDownloadTest {

    /** Input finished on a locale without a main dictionary asks the dictionary server for one; it is downloaded, unpacked, checked and installed. */
    @Test
    fun aMissingMainDictionaryIsDownloadedAndInstalled() {
        ContentServer.ensureRunning()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity)
        activity.setContentView(field)
        val ime = Host.startKeyboard(field)
        ime.onFinishInput()
        val installed = DictInstallManager.getInstance(ime)
        val locale = SubtypeSwitcher.INSTANCE.locale
        // The test keeps polling until lookup gives a non-empty path, because reading the file
        // before installation ends would fail.
        Host.settleUntil { installed.lookup(locale).isNotEmpty() }
        assertEquals("the\nbe\nto\nof\nand\na\nin\nthat\nhave\nit\n", File(installed.lookup(locale)).readText())
    }
}
