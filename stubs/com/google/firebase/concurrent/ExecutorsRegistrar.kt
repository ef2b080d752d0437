// Stand-in for Firebase's shared executors (com.google.firebase.concurrent.ExecutorsRegistrar; Firebase is
// not served here): a for background work, b_3 for light work, c for blocking work, each made on first use.
package com.google.firebase.concurrent

import app.callbacks.WallpaperDetailViewModel
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ExecutorsRegistrar {
    private val cores = Runtime.getRuntime().availableProcessors()

    @JvmField
    val a = WallpaperDetailViewModel<ScheduledExecutorService> { Executors.newScheduledThreadPool(maxOf(2, cores)) }

    @JvmField
    val b_3 = WallpaperDetailViewModel<ScheduledExecutorService> { Executors.newScheduledThreadPool(cores) }

    @JvmField
    val c = WallpaperDetailViewModel<ScheduledExecutorService> { Executors.newScheduledThreadPool(2 * cores) }
}
