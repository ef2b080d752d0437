package com.kikatech.theme.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bralerix.manager.InstalledThemeTracker

/**
 * Tells the installed-theme tracker when a package is added or removed.
 */
open class PackageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        val packageName = intent.data?.schemeSpecificPart ?: return
        InstalledThemeTracker.getInstance().onResult(action, packageName)
    }
}
