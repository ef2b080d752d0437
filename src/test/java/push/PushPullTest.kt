package push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.bralerix.model.app.Item
import com.bralerix.ui.entry.EntryActivity
import com.bralerix.ui.main.MainActivity
import com.bralerix.ui.push.PushActivity
import com.bralerix.ui.themes.detail.ThemeDetailActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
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
     * and drops it from the store; opening it opens the theme it names.
     */
    @Test
    fun pulledMessageIsShownOnUnlockAndOpensTheThemeItNames() {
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

        // Opening it goes through the push page and the splash to the main screen, which opens the theme it names.
        val push = Robolectric.buildActivity(PushActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup().get()
        val entry = Robolectric.buildActivity(EntryActivity::class.java, shadowOf(push).nextStartedActivity).setup().get()
        repeat(10) {
            if (!entry.isFinishing) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                Host.settle(300)
                ShadowDialog.getLatestDialog()?.dismiss()
            }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(entry).nextStartedActivity).setup().get()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(ThemeDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(1001, detail.getIntExtra("key_push", 0))
        assertEquals("theme_blue", detail.getParcelableExtra<Item>("key_item")!!.key)
    }
}
