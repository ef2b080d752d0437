package action

/**
 * Told how an action that a screen started (an unlock's download) goes on: its progress in percent,
 * then that it is done.
 */
interface ActionCallback {
    fun onProgress(progress: Int)

    fun onComplete()
}
