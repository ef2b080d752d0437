package app.progress

import android.content.Context
import android.content.pm.PackageManager
import app.ContextHolder
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The Facebook SDK's process-wide state as the copied SDK code reads it: the application context,
 * the app id and name from the manifest meta-data, a shared executor and the initialized flag.
 * Nothing in this app initializes the Facebook SDK, so [initialized] stays false.
 */
object AppContextHolder {
    private const val APPLICATION_ID_KEY = "com.facebook.sdk.ApplicationId"
    private const val APPLICATION_NAME_KEY = "com.facebook.sdk.ApplicationName"

    @JvmField
    val initialized = AtomicBoolean(false)

    private val cachedExecutor: Executor by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    val applicationName: String?
        get() = metaData(APPLICATION_NAME_KEY)

    @JvmStatic
    fun get(): Context = ContextHolder.getInstance().context

    @JvmStatic
    fun getContext(): Context = get()

    @JvmStatic
    fun getApplicationContext(): Context = get()

    /** The app id from the manifest; throws when none is declared, as the SDK does. */
    @JvmStatic
    fun getApplicationId(): String =
        metaData(APPLICATION_ID_KEY) ?: throw SdkException("A Facebook app id must be set in the manifest")

    @JvmStatic
    fun getAppId(): String = getApplicationId()

    @JvmStatic
    fun getExecutor(): Executor = cachedExecutor

    private fun metaData(key: String): String? {
        val context = get()
        return try {
            val info = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get(key)?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
