/*
 * Stand-in for Firebase Remote Config's rollouts interop (the subscriber that Remote Config hands
 * the active rollouts to), which no registry here serves. Written from its implementer,
 * app.crashlytics.RolloutsStateListener.
 */
package rollouts

interface RolloutsStateSubscriber {
    fun onRolloutsStateChanged(rolloutsState: RolloutsState)
}
