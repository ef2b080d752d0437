package push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import app.feature.FeatureConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ContentServer
import start.Host

// A sandbox of its own, as a fresh process: the push managers are one a process. (Its package holds no
// class, so the app's clocks stay real.)
@Config(instrumentedPackages = ["push.pull"])
@RunWith(RobolectricTestRunner::class)
class PushPullTest {
    /**
     * The fetched feature list turns the pull on; the keyboard's hiding pulls the day's
     * messages into the push store, and unlocking the phone shows the one whose time window is open
     * and drops it from the store.
     */
    @Test
    fun pulledMessageIsShownOnUnlock() {
        // The App's start fetched the feature list before the content server ran here: fetched again.
        ContentServer.ensureRunning()
        val features = FeatureConfigManager.InstanceHolder.INSTANCE
        features.nextFetchTime = 0
        features.fetchIfExpired()
        Host.settleUntil { features.getString("feat_pull_msg", "0") == "1" }
        Host.createKeyboard().onWindowHidden()
        Host.settleUntil { PushMsgDao.getInstance().queryByTrigCondition(7) != null }

        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        Host.settleUntil { notifications.size() > 0 }

        val shown = notifications.getNotification(1001)
        assertEquals("New keyboard themes", shown.extras.getString(Notification.EXTRA_TITLE))
        assertNull(PushMsgDao.getInstance().queryByTrigCondition(7))
    }
}
