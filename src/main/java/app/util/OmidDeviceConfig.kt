package app.util

/** The device type a television UI mode is reported as. */
object OmidDeviceConfig {
    @JvmField
    val televisionDeviceType = DeviceType.TELEVISION
}
