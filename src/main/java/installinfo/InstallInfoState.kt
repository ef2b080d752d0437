package installinfo

import android.content.Context

/**
 * The install information read once at start, and the context it was read with.
 */
class InstallInfoState {
    @JvmField
    var initialized = false

    @JvmField
    var context: Context? = null

    @JvmField
    var info: InstallInfo? = null

    object Holder {
        @JvmStatic
        val instance = InstallInfoState()
    }
}
