package editor

/**
 * A deferred click action, run by ActionDispatcher for the kinds it does not handle itself.
 */
fun interface ClickHandler {
    operator fun invoke()
}
