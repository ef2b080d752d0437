/*
 * Ties an AnimatorSet to a lifecycle it observes: resume starts it, pause pauses it, destroy
 * cancels it, and every other event is ignored.
 */
package app.ui.util

import android.animation.AnimatorSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AnimatorStateObserver(private val animatorSet: AnimatorSet) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> animatorSet.start()
            Lifecycle.Event.ON_PAUSE -> animatorSet.pause()
            Lifecycle.Event.ON_DESTROY -> animatorSet.cancel()
            else -> {}
        }
    }
}
