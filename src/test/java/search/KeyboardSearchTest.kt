/*
 * Checks the keyboard's toolbar search from start to finish. A plain activity hosts a text field,
 * and Host brings the keyboard up on it. The test clicks the toolbar's Search entry, which opens
 * the search panel in the same function strip. Keys tapped afterwards go into the panel's own
 * search field and not into the host field. With the toolbar_search_engine feature value set to
 * "1" in the shared FeatureConfigManager instance, the panel's enter button starts SearchActivity
 * with the query and the engine template, and then the panel is removed from view.
 */
package search

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.core.view.children
import app.board.BoardType
import app.board.module.KeyboardContainerModule
import app.feature.FeatureConfig
import app.feature.FeatureConfigManager
import app.entry.SearchPanelController
import app.entry.EntryPanelLayout
import app.keyboard.ui.KeyboardUtils
import com.bralerix.inputmethod.keyboard.search.SearchActivity
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.Host

@RunWith(RobolectricTestRunner::class)
class KeyboardSearchTest {

    /** The toolbar's search button opens the search panel; a query typed on the keyboard is searched on the result page. */
    @Test
    fun toolbarSearchOpensThePanelAndSearchesTheTypedQuery() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity)
        activity.setContentView(field)
        Host.startKeyboard(field)
        // The running keyboard's toolbar shows its entries in the function strip: More, then Search.
        val strip = KeyboardUtils.getModule<KeyboardContainerModule>(BoardType.BOARD_INPUT).functionStrip
        // single() fails the test if the strip holds no toolbar, or more than one.
        val toolbar = strip.children.filterIsInstance<EntryPanelLayout>().single()
        // Index 1 depends on the entry order noted above. If an entry is added or moved in front
        // of Search, this click lands on the wrong button.
        toolbar.containerLeft.getChildAt(1).findViewById<View>(R.id.entry_image_button).performClick()
        // Gives the panel's opening work time to run on the main looper before its visibility is
        // read.
        Host.settle(300)

        val panel = strip.children.filterIsInstance<SearchPanelController>().single()
        assertEquals(View.VISIBLE, panel.visibility)
        "cat".forEach { Host.tapKey(it.code) }
        // Each tap settles for the default 100 ms, so the panel has received all three letters by
        // the time its field is read.
        assertEquals("cat", panel.searchEditText.text.toString())
        // The empty host field shows the keystrokes were routed to the panel and not committed to
        // the editor.
        assertEquals("", field.text.toString())

        // With the remote setting on the alternative engine, the query is searched over https.
        val option = FeatureConfig.FeatureValue().apply { featureName = "toolbar_search_engine"; value = "1" }
        FeatureConfigManager.InstanceHolder.INSTANCE.featureValues["toolbar_search_engine"] = option
        try {
            panel.enterButton.performClick()
        } finally {
            // The finally removes the entry even if the click throws, so the singleton does not
            // keep this engine choice afterwards.
            FeatureConfigManager.InstanceHolder.INSTANCE.featureValues.remove("toolbar_search_engine")
        }
        // nextStartedActivity returns the most recent intent recorded by the application's shadow
        // and removes it from the queue.
        val search = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals("cat", search.getStringExtra("search_keyword"))
        assertEquals("https://web.start.fyi/search?rtag=kka&q=%s", search.getStringExtra("search_engine"))
        // GONE rather than INVISIBLE: once the search starts, the panel no longer takes space in
        // the strip.
        assertEquals(View.GONE, panel.visibility)
    }
}
