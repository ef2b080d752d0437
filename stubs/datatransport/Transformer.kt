package datatransport

/** Stand-in for Google's data transport transformer: turns an event into the bytes sent. */
fun interface Transformer {
    fun apply(value: Any?): Any?
}
