/*
 * Drives the language chooser from search to an added language: the query fills searchAdapter, the
 * laid-out result row's add button makes the locale active in SubtypeContainer, and a dictionary
 * download then posts a notification whose text and tap target are checked. The keyboard is set up
 * first, and the added locale is removed from the active subtypes at the end.
 */
package app.common.click

import android.app.Notification
import android.app.NotificationManager
import org.robolectric.Shadows.shadowOf
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import com.bralerix.subtype.SubtypeContainer
import com.bralerix.ui.LanguageChooserActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Host

@RunWith(RobolectricTestRunner::class)
class LanguageAdapterTest {

    /** The language screen's search finds a language by name; its add button makes it one of the keyboard's languages and downloads its dictionary. */
    @Test
    fun aLanguageFoundBySearchIsAddedToTheKeyboard() {
        Host.keyboardSetUp()
        val chooser = Robolectric.buildActivity(LanguageChooserActivity::class.java).setup().get()
        chooser.searchIcon.performClick()
        chooser.searchEditText.setText("ital")
        val results = chooser.searchAdapter
        // Search results arrive asynchronously, so the looper runs until the Italian entry shows
        // in displayItems.
        Host.settleUntil { results.displayItems?.any { it.locale == "it" } == true }
        // Without a layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition below would return null.
        Host.layout(chooser.searchResultView, 1080, 1920)

        val row = results.displayItems.indexOfFirst { it.locale == "it" }
        (chooser.searchResultView.findViewHolderForAdapterPosition(row) as LanguageAdapter.LanguageViewHolder).addView.performClick()
        Host.settle(500)

        val subtypes = SubtypeContainer.getInstance()
        assertTrue(subtypes.activeSubtypes.any { it.locale == "it" })
        // Its dictionary downloads, told in a notification that opens this screen.
        val notifications = shadowOf(chooser.getSystemService(NotificationManager::class.java))
        // The download finishes later than the add, so this waits until the notification with this
        // id is posted.
        Host.settleUntil { notifications.getNotification(20022) != null }
        val done = notifications.getNotification(20022)
        assertEquals(chooser.getString(R.string.dict_download_complete, subtypes.findSubtypeByLocale("it").displayName),
            done.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(LanguageChooserActivity::class.java.name, shadowOf(done.contentIntent).savedIntent.component!!.className)
        subtypes.removeActiveSubtype(subtypes.findSubtypeByLocale("it"))
    }
}
