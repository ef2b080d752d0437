package shield

import app.ContextHolder
import java.io.File

/** Stand-in for the Facebook SDK's crash shield report folder, under the app's cache. */
object ShieldFiles {
    @JvmStatic
    fun getReportsDirectory(): File? {
        val cache = ContextHolder.getInstance().getContext()?.cacheDir ?: return null
        val dir = File(cache, "instrument")
        return if (dir.exists() || dir.mkdirs()) dir else null
    }
}
