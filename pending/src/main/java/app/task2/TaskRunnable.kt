package app.task2

import com.android.inputmethod.latin.setup.SetupWizard2Activity
import com.google.android.material.snackbar.BaseTransientBottomBar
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
        // type decides what target is cast to: 0 a snackbar, 1 a setup activity at step 1, any
        // other value a task runner.
        when (type) {
            0 -> (target as BaseTransientBottomBar<*>).c()
            1 -> SetupWizard2Activity.handleSetupStep(target as SetupWizard2Activity, 1)
            else -> {
                val runner = target as xt.d
                while (true) {
                    // The next task is taken under the runner's lock but run outside it; a null
                    // task ends the loop.
                    val task = synchronized(runner) { runner.c() } ?: return
                    val queue = task.c!!
                    val loggable = xt.d.i.isLoggable(Level.FINE)
                    // startNs stays -1 unless FINE logging is on, and elapsed times are only
                    // computed in that case.
                    var startNs = -1L
                    if (loggable) {
                        startNs = System.nanoTime()
                        a6.d.a(task, queue, "starting")
                    }
                    var failure: Throwable? = null
                    try {
                        xt.d.a(runner, task)
                    } catch (e: Throwable) {
                        // pass this runnable on before the failure propagates
                        failure = try {
                            // If the hand-off itself throws, that error replaces the task's
                            // failure.
                            runner.a.a(this)
                            e
                        } catch (e2: Throwable) {
                            e2
                        }
                    }
                    if (failure != null) {
                        if (loggable) {
                            a6.d.a(task, queue, "failed a run in " + a6.d.j(System.nanoTime() - startNs))
                        }
                        // A failure ends this loop, so later tasks are left to whatever received
                        // this runnable.
                        throw failure
                    }
                    if (loggable) {
                        a6.d.a(task, queue, "finished run in " + a6.d.j(System.nanoTime() - startNs))
                    }
                }
            }
        }
    }
}
