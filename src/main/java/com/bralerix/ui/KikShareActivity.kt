/*
 * Builds one ACTION_SEND intent aimed at Kik's package and fills it either with a text link or
 * with a content uri for a local file, then tries to start it. If no activity answers, a market
 * link for the same package is tried instead, and its failure is ignored. onCreate finishes the
 * screen on every path, so it never stays open. createIntent starts it with only the file path and
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.bralerix.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands a sticker or GIF to Kik: the file at the "path" extra, or, for a video ("type" true), the
 * "videoUrl" link. Without Kik installed, its store page opens. The screen closes at once.
 */
class KikShareActivity : BaseActivity() {

    override fun getPageName(): String = "kik_share"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val send = Intent(Intent.ACTION_SEND).setPackage(KIK_PACKAGE)
        // When the "type" extra is true, only "videoUrl" is read and the "path" extra is ignored.
        if (intent.getBooleanExtra("type", false)) {
            send.type = "text/plain"
            send.putExtra(Intent.EXTRA_TEXT, intent.getStringExtra("videoUrl"))
        } else {
            val path = intent.getStringExtra(EXTRA_PATH)
            if (path == null) {
                finish()
                return
            }
            // The file is shared through the app's FileProvider authority, and the read-grant flag
            // below lets Kik open it; getUriForFile throws if the path lies outside the provider's
            // configured roots.
            val uri = FileProvider.getUriForFile(this, "com.ikeyboard.theme.silver.pink.minny.provider.files", File(path))
            send.type = if (path.endsWith(".gif")) "image/gif" else "image/*"
            send.putExtra(Intent.EXTRA_STREAM, uri)
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            startActivity(send)
        } catch (e: ActivityNotFoundException) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$KIK_PACKAGE")))
            } catch (ignored: ActivityNotFoundException) {
            }
        }
        finish()
    }

    companion object {
        private const val KIK_PACKAGE = "kik.android"
        private const val EXTRA_PATH = "path"

        /**
         * Sets no "type" extra, so the started screen takes the file branch; the new-task flag
         * lets a non-activity context start it.
         */
        @JvmStatic
        fun createIntent(context: Context, path: String?): Intent =
            Intent(context, KikShareActivity::class.java)
                .putExtra(EXTRA_PATH, path)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
