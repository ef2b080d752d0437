package app.galvedex

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.config2.RemoteConfigCache
import app.theme.list.KeyboardHomeFragment
import app.theme.list.PartnerCache
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.PartnerWebPageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Host

@RunWith(RobolectricTestRunner::class)
class PartnerEntryTest {

    @After
    fun remoteConfigAsFetched() {
        RemoteConfigCache.cache.remove("galvedex_theme_config")
    }

    /** Turned on by remote config, the keyboard home fetches the partner icon's placement from the server and shows its picture; the icon's page is the placement's link. */
    @Test
    fun keyboardHomeShowsThePartnerIconAndATapOpensItsPage() {
        RemoteConfigCache.cache["galvedex_theme_config"] = "1"
        val activity = Host.startMain() as FragmentActivity
        val home = activity.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        Host.settleUntil { home.tabViewModel.entryLiveData.value != null }
        assertEquals(View.VISIBLE, home.binding.ivPartnerEntry.visibility)
        assertEquals("https://cdn.themes.example/res/icon_partner.png", PartnerCache.getEntryIconCache())

        // What a tap on the icon runs (its click is wired once the subscription state is known).
        home.tabViewModel.openEntryPage(activity, "keyboard_page", TrackSpec())
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(PartnerWebPageActivity::class.java.name, page.component!!.className)
        assertEquals("https://aios.soinluck.com/scene?sk=icon_home", page.getStringExtra("extra_url"))
    }
}
