package app.tracking

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import com.bralerix.utils.app.PreferenceUtils2
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Host

// A sandbox of its own, as a fresh process: the app's services are made once a process, so an earlier
// test's App would have asked for the referrer already.
@Config(instrumentedPackages = ["app.tracking"])
@RunWith(RobolectricTestRunner::class)
class InstallReferrerTest {

    /** The Play Store's install referrer service, as on a device that installed the app from a campaign link. */
    private class PlayStoreReferrer(private val referrer: String) : IGetInstallReferrerService.Stub() {
        override fun c(request: Bundle): Bundle = Bundle().apply { putString("install_referrer", referrer) }
    }

    /** At the first start after install the app asks the Play Store for the install referrer and keeps its campaign source. */
    @Test
    fun firstStartKeepsTheInstallCampaignSource() {
        val app = RuntimeEnvironment.getApplication()
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = store.packageName
            versionCode = 80837300
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
        })
        packages.addServiceIfNotPresent(store)
        packages.addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        shadowOf(app).setComponentNameAndServiceForBindService(store, PlayStoreReferrer("utm_source%3Dsharkie%26utm_medium%3Dcpc"))

        Host.startMain()

        assertEquals("sharkie", PreferenceUtils2.getString("pref_utm_source", ""))
    }
}
