package app.config2

import android.os.Looper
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
