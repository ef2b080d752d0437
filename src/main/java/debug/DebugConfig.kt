package debug

import config.BuildConfig

/** Whether the screens log their web and timer details: on in debug builds. */
object DebugConfig {
    @JvmField
    var logEnabled = BuildConfig.DEBUG
}
