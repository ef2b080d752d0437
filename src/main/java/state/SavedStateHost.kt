package state

import android.os.Bundle

/** A host that hands a saved state bundle, possibly null, to its [Callback]. */
interface SavedStateHost {
    fun interface Callback {
        fun onStateBundle(bundle: Bundle?)
    }
}
