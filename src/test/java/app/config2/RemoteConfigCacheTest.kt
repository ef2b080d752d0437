package app.config2

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.theme.list.HotThemeListFragment
import app.theme.list.KeyboardHomeFragment
import com.ikeyboard.theme.silver.pink.minny.R
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Host

@RunWith(RobolectricTestRunner::class)
class RemoteConfigCacheTest {

    /** The App's start fetches the server's remote config: its diy_icon puts the DIY AI card in the home's top row. */
    @Test
    fun startFetchBringsTheServersValues() {
        val main = Host.startMain() as FragmentActivity
        val home = main.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        Host.settle(1500)
        val list = home.childFragmentManager.fragments.filterIsInstance<HotThemeListFragment>().single().binding.recyclerList
        Host.layout(list, 1080)
        val top = list.findViewHolderForAdapterPosition(0)!!.itemView
        Host.writePng(main.window.decorView, "home_diy_ai")
        assertEquals(View.VISIBLE, top.findViewById<View>(R.id.cardDiyAi).visibility)
        assertEquals(View.GONE, top.findViewById<View>(R.id.ivDiy).visibility)
    }

    /** Once the start's fetch completes, a real-time update of a key drops its cached value: the app reads the activated one. */
    @Test
    fun realtimeUpdateReplacesTheCachedValue() {
        Host.startMain()
        RemoteConfigCache.cache["force_update"] = "{\"version\":1}"

        // What Remote Config does when its server reports the key changed.
        FirebaseRemoteConfig.getInstance().realtimeHandler.listeners.forEach { it.onUpdate(ConfigUpdate(setOf("force_update"))) }
        // The activation completes on the main thread.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(FirebaseRemoteConfig.getInstance().getString("force_update"), RemoteConfigCache.getString("force_update"))
    }
}
