package app.ui.util

import android.os.MessageQueue

/** Runs [task] once, the next time the looper's queue goes idle. */
class IdleHandlerAdapter(private val task: Runnable) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        task.run()
        return false
    }
}
