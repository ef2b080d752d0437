package tasks

/** A queue of work that starts its tasks one after another. */
interface TaskQueue {
    /** A task waiting in the queue; [start] sets it going. */
    interface PendingTask {
        fun start()
    }
}
