package runner

/**
 * Runs one [task] when started. The two low bits of [state] mark a start that was asked for and is
 * still pending; a posted [Starter] starts the runner only while one of them is set and a task is
 * there (DispatchRunnable kind 6).
 */
class TaskRunner(@JvmField var task: Runnable?) {
    @JvmField
    var state = 0

    /** Clears the pending bits and runs the task once. */
    fun start() {
        val work = task ?: return
        task = null
        state = state and 3.inv()
        work.run()
    }

    /** The step posted for [owner]'s pending start. */
    class Starter(@JvmField val owner: TaskRunner)
}
