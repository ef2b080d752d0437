package graph

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Stand-in for the Facebook SDK's settings: the app id and the executor its background work runs on. */
object SdkSettings {
    @JvmField
    var appId: String? = null

    private val executor: Executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun getAppId(): String? = appId

    @JvmStatic
    fun getExecutor(): Executor = executor
}
