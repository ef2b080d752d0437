package messaging

import android.content.Intent
import android.os.PowerManager

/** Wake locks held while an intent is handled in the background, released when its work completes. */
object WakeLockHolder {
    private const val EXTRA_WAKE_LOCK_ID = "messaging.wake_lock_id"
    private val heldLocks = HashMap<Int, PowerManager.WakeLock>()

    /** Releases the wake lock held for [intent], if one is. */
    @JvmStatic
    fun completeWakefulIntent(intent: Intent) {
        val id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0)
        if (id == 0) return
        synchronized(heldLocks) {
            val lock = heldLocks.remove(id)
            if (lock != null && lock.isHeld) lock.release()
        }
    }
}
