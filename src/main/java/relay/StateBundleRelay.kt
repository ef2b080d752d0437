package relay

import android.os.Bundle

/** Passes a state bundle on to its [receiver] as it comes, null included. */
class StateBundleRelay(@JvmField val receiver: Receiver) {
    fun interface Receiver {
        fun receive(bundle: Bundle?)
    }
}
