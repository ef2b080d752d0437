package sdk

/** Stand-in for the Facebook SDK's user settings: whether app events are logged on their own. */
object UserSettings {
    @JvmField
    var autoLogEnabled = true

    @JvmStatic
    fun isAutoLogEnabled(): Boolean = autoLogEnabled
}
