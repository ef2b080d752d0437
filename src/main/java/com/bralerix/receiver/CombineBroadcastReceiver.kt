package com.bralerix.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Receives the emoji-font setting, connectivity and the app's own broadcasts (registered from
 * Android 8 on). What the app did on them is not in this code base; they are only logged.
 */
class CombineBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onReceive: ${intent?.action}")
        }
    }

    private companion object {
        const val TAG = "CombineReceiver"
    }
}
