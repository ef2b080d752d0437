package app.galvedex

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.config2.RemoteConfigCache
import app.theme.list.KeyboardHomeFragment
import app.theme.list.PartnerCache
import com.bralerix.ui.PartnerWebPageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.Host
import subscribe.Subscribe2

@RunWith(RobolectricTestRunner::class)
class PartnerEntryTest {

    @After
    fun remoteConfigAsFetched() {
        RemoteConfigCache.cache.remove("subs_config")
    }

    /** Subscriptions are off (and the partner icon takes no taps) when the product config has no active product. */
    @Test
    fun subscriptionsAreOffWhenTheProductConfigHasNoActiveProduct() {
        assertFalse(Subscribe2.isDisabledSubscriptions())
        RemoteConfigCache.cache["subs_config"] = """{"subs":[{"period":7,"sku":"app_full_sub_weekly","price":"","active":0}]}"""
        assertTrue(Subscribe2.isDisabledSubscriptions())
    }

    /** Turned on by the server's remote config (galvedex_theme_config), the keyboard home fetches the partner icon's placement from the server and shows its picture; the icon's page is the placement's link, under its own bar with back and title. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun keyboardHomeShowsThePartnerIconAndATapOpensItsPage() {
        val activity = Host.startMain() as FragmentActivity
        val home = activity.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        Host.settleUntil { home.tabViewModel.entryLiveData.value != null }
        assertEquals(View.VISIBLE, home.binding.ivPartnerEntry.visibility)
        assertEquals("https://cdn.themes.example/res/icon_partner.png", PartnerCache.getEntryIconCache())

        // The icon takes taps while the subscription products (bundled config) are on.
        home.binding.ivPartnerEntry.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(PartnerWebPageActivity::class.java.name, page.component!!.className)
        assertEquals("https://aios.soinluck.com/scene?sk=icon_home", page.getStringExtra("extra_url"))
        val web = Robolectric.buildActivity(PartnerWebPageActivity::class.java, page).setup().get()
        Host.settle(500)
        Host.writePng(web.window.decorView, "partner_page")
        assertNull(web.supportActionBar)
        assertTrue(web.binding!!.iconView.isShown && web.binding!!.textView.isShown)
    }
}
