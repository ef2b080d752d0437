package app.impulse

import app.subtype.AudioHapticManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A one-shot keyboard vibration: [pending] is set when one is asked for, and [fire] sends it once
 * (android.support.v4.media.b, when the keyboard-vibration feature is on).
 */
object ImpulseSource {
    @JvmField
    val pending = AtomicBoolean(false)

    /** Sends the pending impulse through the keyboard's haptics, which follow the vibration setting. */
    @JvmStatic
    fun fire() {
        if (pending.getAndSet(false)) {
            AudioHapticManager.getInstance().performHaptic(null)
        }
    }
}
