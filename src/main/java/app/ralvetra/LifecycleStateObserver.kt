/*
 * Observes a lifecycle owner's events and sorts them by kind: create, resume, stop and destroy
 * each get their own branch, and every other event, such as start or pause, falls to the last
 * branch.
 */
package app.ralvetra

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleStateObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {

            }
            Lifecycle.Event.ON_RESUME -> {

            }
            Lifecycle.Event.ON_STOP -> {

            }
            Lifecycle.Event.ON_DESTROY -> {

            }
            else -> {

            }
        }
    }

}
