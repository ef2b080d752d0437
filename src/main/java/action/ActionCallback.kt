package action

/** Told when an action that a screen started (an unlock's download) has been set going. */
fun interface ActionCallback {
    fun onComplete()
}
