package coroutines

/** Sentinel values that a segment list keeps in place of a segment. */
object Markers {
    /** Stands where the list has been closed: no segment follows. */
    @JvmField
    val CLOSED = Any()
}
