/*
 * Base broadcast receiver that ignores every intent except action_finish_diy_event, then hands
 * control to the subclass's onDiyFinish hook.
 */
package com.quaberia.diy.theme.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class DiyFinishReceiver: BroadcastReceiver() {

    final override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != "action_finish_diy_event") return
        onDiyFinish()
    }

    abstract fun onDiyFinish()
}
