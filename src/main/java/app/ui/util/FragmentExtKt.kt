package app.ui.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

/**
 * Runs a [block] if the fragment is attached and its lifecycle is at least [Lifecycle.State.STARTED].
 */
internal fun Fragment.runIfStarted(block: () -> Unit) {
    // The block runs only while the fragment is attached and at least STARTED.
    if (isAdded && lifecycle.currentState != Lifecycle.State.DESTROYED && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        block()
    }
}
