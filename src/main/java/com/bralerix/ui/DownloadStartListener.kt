/*
 * Sends WebView downloads to another app. Each download URL is wrapped in an ACTION_VIEW intent
 * that starts a new task.
 */
package com.bralerix.ui

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.DownloadListener

import debug.DebugConfig

class DownloadStartListener(val activity: PartnerWebPageActivity) : DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        if (DebugConfig.logEnabled) {
            Log.d("ThemeLog", "download url=$url")
        }
        Uri.parse(url).let {
            val intent = Intent(Intent.ACTION_VIEW, it).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            val info = intent.resolveActivityInfo(activity.packageManager, 0)
            // The intent starts only if the package manager resolves it to an exported activity.
            // Otherwise the download is ignored without any message.
            if (info != null && info.exported) {
                activity.startActivity(intent)
            }
        }
    }

}
