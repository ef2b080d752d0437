package com.bralerix.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics2.ThemeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.Host

@RunWith(RobolectricTestRunner::class)
class ThemeDownloadManagerTest {

    @Test
    fun aThemePackIsDownloadedThroughTheDownloadManagerUnpackedInstalledAndReportedDoneOnce() {
        Host.startMain()
        // The keyboard has loaded its theme, as it does when it first comes up.
        ThemeManager.getInstance().loadTheme(RuntimeEnvironment.getApplication())
        val progress = mutableListOf<Int>()
        val status = mutableListOf<Int>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.hasExtra("progress")) progress += intent.getIntExtra("progress", -1)
                else status += intent.getIntExtra("status", -1)
            }
        }
        val filter = IntentFilter("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        filter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter)

        val url = "https://cdn.themes.example/packs/theme_pink.7z"
        ThemeDownloadManager.startDownload("theme_pink", url, "com.example.theme.pink")
        Host.settle(3000)

        assertEquals(listOf(95, 100), progress.filter { it >= 95 })
        assertEquals(listOf(4, 1), status)
        assertTrue(ThemeManager.getInstance().isDownloaded("com.example.theme.pink"))
        assertEquals(null, download.DownloadManager.getInstance().findTask(url))
    }
}
