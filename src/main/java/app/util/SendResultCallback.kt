package app.util

/** Told how sending an event ended: [error] is null when it was sent. Session events need no answer. */
class SendResultCallback : (Exception?) -> Unit {
    override fun invoke(error: Exception?) = Unit
}
