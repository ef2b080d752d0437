/*
 * Stand-in for Firebase Remote Config's rollouts interop: the active rollouts handed to a
 * RolloutsStateSubscriber. No registry here serves it; written from its caller.
 */
package rollouts

class RolloutsState(val rolloutAssignments: Set<RolloutAssignmentItem>)
