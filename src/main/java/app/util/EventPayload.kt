package app.util

import app.util5.Priority

/** An event with the priority it is sent at and the sender's own product data, if any. */
class EventPayload(val event: Any?, val priority: Priority, val productData: Any?)
