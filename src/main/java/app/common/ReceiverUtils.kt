package app.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Registers broadcast receivers the same way on every Android version (Android 13 and later ask
 * whether other apps may send to them; these receive system and other apps' broadcasts).
 */
object ReceiverUtils {
    @JvmStatic
    fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }
}
