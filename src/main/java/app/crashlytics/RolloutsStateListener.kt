/*
 * Receives rollout-state changes, turns each assignment into a RolloutAssignmentImpl, and stores
 * the list in the controller. Only when the stored set actually changes does it queue a
 * DeferredAction carrying the current assignments on the controller's worker executor.
 */
package app.crashlytics

import android.util.Log
import app.action.AlgoliaFilterController
import app.action.DeferredAction
import app.action.RolloutAssignment
import app.action.RolloutAssignmentImpl
import rollouts.RolloutAssignmentItem
import rollouts.RolloutsState
import rollouts.RolloutsStateSubscriber

class RolloutsStateListener(
    @JvmField val controller: AlgoliaFilterController
) : RolloutsStateSubscriber {
    
    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        val controller = this.controller
        val assignments = rolloutsState.rolloutAssignments.map<RolloutAssignmentItem, RolloutAssignment> { item ->
            var parameterValue = item.parameterValue
            // Parameter values are cut to at most 256 characters
            if (parameterValue.length > 256) {
                parameterValue = parameterValue.substring(0, 256)
            }
            RolloutAssignmentImpl(item.rolloutId, item.parameterKey, parameterValue, item.variantId, item.templateVersion)
        }
        // Locking on the assignment store makes update and getAll one step, so the submitted
        // snapshot is exactly the state this update produced.
        synchronized(controller.rolloutAssignments) {
            if (controller.rolloutAssignments.update(assignments)) {
                val current = controller.rolloutAssignments.getAll()
                controller.worker.executor.submit(DeferredAction(0, controller, current))
            }
        }
        // Logs only when the tag is enabled at debug level (3).
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
        }
    }
}
