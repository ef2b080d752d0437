package app.ui

/**
 * A screen with a subscribe icon in its bar; ActionDispatcher kind 0 hides it when the
 * subscription config changes.
 */
interface SubscribeIconHost {
    fun hideSubscribeIcon()
}
