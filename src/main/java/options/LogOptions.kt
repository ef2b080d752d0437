package options

/** Whether the ad layer logs. */
class LogOptions(val enabled: Boolean)
