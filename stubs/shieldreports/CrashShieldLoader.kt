package shieldreports

import shield.ShieldState

/** Stand-in for the Facebook SDK's crash shield loader; reading its state loads it. */
object CrashShieldLoader {
    @JvmStatic
    val state: Boolean
        get() = ShieldState.enabled
}
