package coroutines

/** One link of a segment list, numbered by [id]. */
open class Segment(val id: Long)
