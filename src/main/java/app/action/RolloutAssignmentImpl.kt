/*
 * Stores one rollout; data-class equality lets Assignments.update treat an equal list as
 * unchanged.
 */
package app.action

data class RolloutAssignmentImpl(
    override val rolloutId: String,
    override val parameterKey: String,
    override val parameterValue: String,
    override val variantId: String,
    override val templateVersion: Long
) : RolloutAssignment
