/*
 * Registers one SelleDorReceiver with the process-wide context for a custom update action, system
 * time changes and user unlock. The atomic flag and the receiver field together make every later
 * call return early.
 */
package selledor

import android.content.Intent
import android.content.IntentFilter
import app.ContextHolder
import app.util3.registerReceiverCompat
import com.bralerix.selledor.receiver.SelleDorReceiver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registers SelleDorReceiver once per process; later calls return early.
 */
object SelleDorRegistrar {

    @JvmField
    val registered = AtomicBoolean(false)

    @JvmField
    var receiver: SelleDorReceiver? = null

    @JvmStatic
    fun register() {
        if (receiver != null || registered.get()) return
        // The flag and the receiver are both set before registration is tried, so a failed
        // registration is not retried by later calls.
        registered.set(true)
        receiver = SelleDorReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.bralerix.selledor.action.update")
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        // Any exception from registration is swallowed and the receiver field stays set.
        try {
            receiver?.let { r -> ContextHolder.instance.requireContext().registerReceiverCompat(r, intentFilter) }
        } catch (ignore: Exception) {
        }
    }
}
