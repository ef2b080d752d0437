/*
 * Builds Crashlytics process details from the running processes that share the app's uid.
 * getCurrentProcessDetails matches the current pid in that list and, if it is absent, builds a
 * fallback entry from the platform's own process-name API.
 */
package app.crashlytics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

object ProcessDetailsProvider {

    /**
     * Entries built here are never flagged as the default process, and importance is 0 unless
     * given.
     */
    fun createProcessDetails(processName: String, pid: Int, importance: Int = 0): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        return CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(false)
            .build()
    }

    fun getAppProcessDetails(context: Context): ArrayList<CrashlyticsReport.Session.Event.Application.ProcessDetails> {
        val appUid = context.applicationInfo.uid
        val defaultProcess = context.applicationInfo.processName
        
        // If the service is unavailable or reports no processes, the result is an empty list
        // rather than an error.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val runningAppProcesses = (activityManager?.runningAppProcesses ?: emptyList())
            .filterNotNull()
            .filter { it.uid == appUid }

        return ArrayList(runningAppProcesses.map { appProcess ->
            CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
                .setProcessName(appProcess.processName)
                .setPid(appProcess.pid)
                .setImportance(appProcess.importance)
                .setDefaultProcess(appProcess.processName == defaultProcess)
                .build()
        })
    }

    fun getCurrentProcessDetails(context: Context): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        val pid = Process.myPid()
        val appProcessDetails = getAppProcessDetails(context).find { it.pid == pid }
        
        // Fallback name comes from Process.myProcessName on API 33+, Application.getProcessName on
        // API 28 to 32, and is empty below that.
        return appProcessDetails ?: createProcessDetails(
            processName = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
                else -> ""
            },
            importance = 0,
            pid = pid
        )
    }
}
