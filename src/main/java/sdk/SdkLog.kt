package sdk

/** Whether the ad SDK set-up logs. */
object SdkLog {
    @JvmField
    var enabled = false
}
