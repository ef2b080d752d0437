/*
 * Finds ActivityManager error entries that are NOT_RESPONDING and belong to this process's uid.
 * For each one it captures the main thread's current stack as a JSON array of frame strings. It
 * writes at most one report file per entry through ReportStorage, but only when the stack differs
 * from the last one recorded and a frame passes ReportStorage.isAnrFrame. lastAnrStack is the only
 * state kept between calls. It stops the same stack from being written again on later scans.
 */
package app.anr

import android.app.ActivityManager
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Process
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import app.progress.AppContextHolder
import com.facebook.appevents.k_2
import org.json.JSONArray
import social.request.AnrReport
import social.request.ReportStorage
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReporter {
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Starts empty and is set just before a report is built. The comparison in reportAnrs matches
     * only exact stack strings.
     */
    var lastAnrStack: String = ""
    val reportLimiter = k_2(4)
    /**
     * Read once when the object is first used. Error entries with any other uid are skipped.
     */
    val uid = Process.myUid()

    @VisibleForTesting
    fun reportAnrs(activityManager: ActivityManager) {
        // A null list means no process is in an error state, so nothing is scanned.
        val errors = activityManager.processesInErrorState ?: return
        for (error in errors) {
            if (error.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                continue
            }
            if (error.uid != uid) {
                continue
            }

            // The stack comes from the main thread at the moment of this call, not from the error
            // entry.
            val mainThread = Looper.getMainLooper().thread
            val mainStackElements = mainThread.stackTrace
            val mainStack = JSONArray()
            for (element in mainStackElements) {
                mainStack.put(element.toString())
            }
            val stack = mainStack.toString()
            // An unchanged stack means this ANR was already recorded, so the entry is skipped.
            if (stack == lastAnrStack) {
                continue
            }
            // The stack is read a second time here. The frame search uses this fresh trace, while
            // the report stores the string built above.
            for (element in mainThread.stackTrace ?: continue) {
                // Only the first frame accepted by isAnrFrame matters. After it, the frame loop
                // always ends by writing a report or breaking out.
                if (ReportStorage.isAnrFrame(element)) {
                    val className = element.className
                    val methodName = element.methodName
                    // Frames from codeless or suggested-events click handlers are skipped.
                    @Suppress("ComplexCondition")
                    if (className.contains("com.facebook.appevents.codeless") ||
                        className.contains("com.facebook.appevents.suggestedevents"))
                    {
                        if (methodName.contains("onClick")
                            || methodName.contains("onItemClick")
                            || methodName.contains("onTouch"))
                        {
                            // This continue moves on to the next frame, so a later frame in the
                            // same trace can still produce the report.
                            continue
                        }
                    }
                    // This is set before the validity check, so a stack whose report turns out
                    // invalid is also skipped on later scans.
                    lastAnrStack = stack
                    val shortMsg = error.shortMsg
                    val report = AnrReport().apply {
                        type = AnrReport.ReportType.AnrReport
                        var appVersion: String? = null
                        val context = AppContextHolder.get()
                        val packageName = context.packageName
                        try {
                            // If the package lookup throws NameNotFoundException, appVersion stays
                            // null and is stored as null.
                            val pkgInfo = context.packageManager.getPackageInfo(
                                packageName, /* flags */ 0)
                            appVersion = pkgInfo?.versionName
                        } catch (e: PackageManager.NameNotFoundException) {

                        }
                        this.appVersion = appVersion
                        this.shortMsg = shortMsg
                        this.stackTrace = stack
                        // The timestamp is in whole seconds. For example, 12345678 ms becomes
                        // 12345.
                        timestamp = System.currentTimeMillis() / 1000
                        // A timestamp of 12345 gives the file name "anr_log_12345.json".
                        fileName = StringBuffer("anr_log_").append(this.timestamp.toString())
                            .append(".json").toString()
                    }
                    if (!report.isValid) {
                        // This break only ends the frame search for this error entry. The outer
                        // loop goes on to the next entry.
                        break
                    }
                    val content = report.toString()
                    ReportStorage.write(report.fileName, content)
                    // Break here to handle the next ANR error.
                    break
                }
            }
        }
    }
}
