/*
 * Stand-in for Firebase Remote Config's rollouts interop: one active rollout, the variant this
 * device is in and the parameter it sets. No registry here serves it; written from its caller.
 */
package rollouts

data class RolloutAssignmentItem(
    val rolloutId: String,
    val variantId: String,
    val parameterKey: String,
    val parameterValue: String,
    val templateVersion: Long
)
