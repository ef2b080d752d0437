/*
 * Registers one set of activity callbacks per process and hands all session work from them to one
 * background thread, so these session reads and writes run one at a time, in the order activity
 * events arrive.
 */
package analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.camera.core.processing.concurrent.NoArgTask
import session.SessionInfo
import session.SessionManager
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Follows the app's activities for its sessions: when one is created, a stored session is restored
 * if none is current; when one is resumed without a session, a new one starts.
 */
object LifecycleTracker {
    private val tracking = AtomicBoolean(false)
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun startTracking(application: Application, applicationId: String) {
        // A second call returns here, even from another thread at once, so callbacks are
        // registered only once.
        if (!tracking.compareAndSet(false, true)) return
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Queued on the same single thread, this task finishes before the resume check of
                // the same activity, which is queued later.
                executor.execute(NoArgTask(2))
            }

            override fun onActivityResumed(activity: Activity) {
                executor.execute {
                    if (SessionManager.currentSession == null) {
                        // Both fields of the new session get this same current time.
                        val now = System.currentTimeMillis()
                        SessionManager.currentSession = SessionInfo(now, now)
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
