package app.subtitle

/** Timed subtitle cues: the times at which the cues change, and the cues shown at a time (in microseconds). */
interface Subtitle {
    fun getEventTime(index: Int): Long

    fun getEventTimeCount(): Int

    /** The index of the first event after [timeUs], or -1 when there is none. */
    fun getNextEventTimeIndex(timeUs: Long): Int

    fun getCues(timeUs: Long): List<*>
}
