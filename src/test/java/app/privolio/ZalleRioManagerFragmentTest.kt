/*
 * Opens MainActivity with 3, selects the My fragment's fifth tab and waits for the
 * ZalleRioManagerFragment page to exist. It then checks that the page's find-more row starts
 * MainActivity with key_target 2 and key_child_tab 1. Host.startMain runs before the activity
 * under test is built.
 */
package app.privolio

import android.view.View
import com.bralerix.ui.main.MainActivity
import com.google.android.material.tabs.TabLayout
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
class ZalleRioManagerFragmentTest {

    /** The My tab's cool fonts page: "find more" opens the cool font store (main tab 2, its page 1). */
    @Test
    fun findMoreOpensTheCoolFontStore() {
        val app = RuntimeEnvironment.getApplication()
        Host.startMain()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder.createIntent(app, 3)).setup().get()
        Host.settle(2000)
        val my = main.supportFragmentManager.findFragmentByTag("MyFragment")!!
        (my.view!!.findViewById<TabLayout>(R.id.tabLayout)).getTabAt(4)!!.select()
        val page = { my.childFragmentManager.fragments.filterIsInstance<ZalleRioManagerFragment>().firstOrNull() }
        // The page's view exists only after layout, so each wait step lays out the My fragment at
        // 1080x1920 before it checks.
        Host.settleUntil { Host.layout(my.requireView(), 1080, 1920); page()?.view != null }
        // Drains the activities started so far, so the next read returns only what the find-more
        // tap started.
        while (shadowOf(main).nextStartedActivity != null) Unit
        page()!!.requireView().findViewById<View>(R.id.llFindMore).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals(2, started.getIntExtra("key_target", -1))
        assertEquals(1, started.getIntExtra("key_child_tab", -1))
    }
}
