package app.log

import config.BuildConfig

/** Whether debug logging is on: only in debug builds. */
object LogConfig {
    val isDebug: Boolean
        get() = BuildConfig.DEBUG

    val enabled: Boolean
        get() = isDebug
}
