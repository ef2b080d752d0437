package graph

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the Facebook SDK's settings: the app id, the executor its background work runs on,
 * and how many bytes of an upload pass between progress notices.
 */
object SdkSettings {
    @JvmField
    var appId: String? = null

    @JvmField
    val progressThreshold = AtomicLong(65536)

    private val executor: Executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun getAppId(): String? = appId

    @JvmStatic
    fun getExecutor(): Executor = executor
}
