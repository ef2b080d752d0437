package app.action

import i8.n_2
import java.util.concurrent.ExecutorService

/**
 * Crashlytics' metadata for its reports: the rollouts this device is in ([rolloutAssignments]) and
 * the [worker] whose executor stores them. A stored list goes to [store] with the session's id
 * (DeferredAction kind 0 reads them as the pending delivery's receiver and key).
 */
class AlgoliaFilterController(
    @JvmField val worker: Worker,
    store: n_2.Receiver,
    sessionId: String
) : n_2(store, sessionId) {

    @JvmField
    val rolloutAssignments = Assignments()

    class Worker(@JvmField val executor: ExecutorService)

    /** The current rollouts; callers lock on it to pair an update with its snapshot. */
    class Assignments {
        private var assignments: List<RolloutAssignment> = emptyList()

        /** Replaces the rollouts; true when they differ from the ones before. */
        @Synchronized
        fun update(newAssignments: List<RolloutAssignment>): Boolean {
            if (newAssignments == assignments) return false
            assignments = ArrayList(newAssignments)
            return true
        }

        @Synchronized
        fun getAll(): List<RolloutAssignment> = ArrayList(assignments)
    }
}
