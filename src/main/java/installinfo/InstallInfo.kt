package installinfo

/**
 * How this app came onto the device: the installing store's package, the first install time,
 * whether it came with the system, and the store referrer when known.
 */
class InstallInfo(
    val installer: String?,
    val firstInstallTime: Long,
    val preinstalled: Boolean,
    val referrer: String? = null,
)
