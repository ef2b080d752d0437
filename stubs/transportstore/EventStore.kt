package transportstore

/** Stand-in for Google's data transport event store: the step that reads stored rows. */
object EventStore {
    fun interface Function {
        fun apply(value: Any?): Any?
    }
}
