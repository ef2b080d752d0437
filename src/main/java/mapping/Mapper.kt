package mapping

/** One step of a chain: maps the value handed in to the value handed on. */
interface Mapper {
    fun apply(o: Any?): Any?
}
