package app.progress

/** Raised by the copied Facebook SDK code when it is used in a state it does not accept. */
class SdkException(message: String) : RuntimeException(message)
