package app

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Holds the application context and the main-thread handler for code that has no context of its own.
 * The context is set once at start (InstallReferrerHandler, App) through [setContext].
 */
class ContextHolder private constructor() {
    private var appContext: Context? = null

    var context: Context
        get() = appContext ?: throw IllegalStateException("ContextHolder: context not set")
        set(value) {
            appContext = value.applicationContext ?: value
        }

    val mainHandler: Handler
        get() = handler

    fun get(): Context = context

    fun requireContext(): Context = context

    @JvmName("mainHandler2")
    fun getMainHandler2(): Handler = handler

    companion object {
        private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

        @get:JvmName("instanceRef")
        val instance = ContextHolder()

        @JvmStatic
        fun getInstance(): ContextHolder = instance

        fun get(): ContextHolder = instance

        val context: Context
            get() = instance.context

        @JvmStatic
        fun getMainHandler2(): Handler = handler
    }
}
