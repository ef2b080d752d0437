/*
 * A merged runnable written from its caller (androidx.room.PostedTask, kind 1). Kind 7 runs a
 * queued task, with the queue entry it was taken from, on the thread of the executor it is handed to.
 */
package androidx.camera.camera2.interop

import dispatch.WorkQueue

class QueuedTaskRunnable(@JvmField val kind: Int, @JvmField val task: Runnable, @JvmField val item: WorkQueue.Item?) : Runnable {
    override fun run() {
        task.run()
    }
}
