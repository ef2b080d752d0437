// Stand-in for an obfuscated class of the Facebook SDK's app-events code (com.facebook.appevents.k_2),
// which no served package holds: a task the SDK schedules, picked by its kind. The ANR reporter makes
// one with kind 4 and runs it every 500 ms: it looks for this app's processes that do not respond.
package com.facebook.appevents

import android.app.ActivityManager
import android.content.Context
import app.anr.AnrReporter
import app.progress.AppContextHolder

class k_2(@JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) {
            AnrReporter.reportAnrs(AppContextHolder.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        }
    }
}
