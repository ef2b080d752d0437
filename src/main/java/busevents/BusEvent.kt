package busevents

/** An event posted on the EventBus: a code saying what happened, and its payload. */
class BusEvent(val code: Int, val payload: Any?)
