package flags

import java.util.concurrent.atomic.AtomicBoolean

/** Whether the feature that a remote switch turns on or off is on. */
object FeatureFlags {
    @JvmField
    val enabled = AtomicBoolean(false)
}
