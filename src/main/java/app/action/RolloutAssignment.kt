package app.action

/** A rollout as Crashlytics keeps it with its reports. */
interface RolloutAssignment {
    val rolloutId: String
    val parameterKey: String
    val parameterValue: String
    val variantId: String
    val templateVersion: Long
}
