/*
 * Runs one of three jobs chosen by type: animating a BaseTransientBottomBar into view, moving a
 * setup wizard to step 1, or, for any other type, draining tasks from a TaskRunner. The drain loop
 * takes tasks one at a time under the runner's lock and runs each outside it. It logs the start
 * and duration of each task only when FINE logging is on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.task2

import com.android.inputmethod.latin.setup.SetupWizardDialogActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.concurrent.formatDuration
import okhttp3.internal.concurrent.taskLog
import java.util.logging.Level

class TaskRunnable : Runnable {
    @JvmField
    val target: Any?

    @JvmField
    val type: Int

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun run() {
        when (type) {
            0 -> (target as BaseTransientBottomBar<*>).animateViewIn()
            1 -> SetupWizardDialogActivity.setStep(target as SetupWizardDialogActivity, 1)
            else -> {
                val runner = target as TaskRunner
                while (true) {
                    // A null task ends this runnable, and the lock is held only while waiting for
                    // a task, not while it runs.
                    val task = synchronized(runner) { runner.awaitTaskToRun() } ?: return
                    val queue = task.queue!!
                    val loggable = TaskRunner.logger.isLoggable(Level.FINE)
                    // Stays -1 and is never read when FINE logging is off.
                    var startNs = -1L
                    if (loggable) {
                        startNs = System.nanoTime()
                        taskLog(task, queue) { "starting" }
                    }
                    var failure: Throwable? = null
                    try {
                        runner.runTask(task)
                    } catch (e: Throwable) {
                        // pass this runnable on before the failure propagates
                        failure = try {
                            // Handing this same runnable to the backend lets the remaining tasks
                            // keep running on another thread after this one ends; if that handoff
                            // throws, its error replaces the task's.
                            runner.backend.execute(this)
                            e
                        } catch (e2: Throwable) {
                            e2
                        }
                    }
                    if (failure != null) {
                        if (loggable) {
                            taskLog(task, queue) { "failed a run in " + formatDuration(System.nanoTime() - startNs) }
                        }
                        throw failure
                    }
                    if (loggable) {
                        taskLog(task, queue) { "finished run in " + formatDuration(System.nanoTime() - startNs) }
                    }
                }
            }
        }
    }
}
