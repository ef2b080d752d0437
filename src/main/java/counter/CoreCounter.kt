package counter

import android.content.Context

/**
 * Counts the app's core events (such as notification clicks); the counts live in the agent's
 * preferences, read and written with [context].
 */
class CoreCounter {
    var context: Context? = null

    companion object {
        @JvmStatic
        val instance = CoreCounter()
    }
}
