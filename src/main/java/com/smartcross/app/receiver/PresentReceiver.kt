package com.smartcross.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import push.PushManager

/**
 * On unlock (ACTION_USER_PRESENT), checks the saved push messages whose trigger is an unlock.
 */
class PresentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_USER_PRESENT == intent?.action) {
            PushManager.checkSavedMsgByTrigger(7, null)
        }
    }
}
