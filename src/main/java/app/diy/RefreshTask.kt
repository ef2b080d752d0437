package app.diy

import ad.manager.SharedProvider

/** Posted on the main handler: runs the AI progress refresh once (kind 0 is the only kind used). */
class RefreshTask(private val action: SharedProvider, private val kind: Int) : Runnable {
    override fun run() {
        action.invoke()
    }
}
