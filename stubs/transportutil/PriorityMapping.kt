package transportutil

import datatransport.Priority

/** Stand-in for Google's data transport priority mapping: a stored number back to its priority. */
object PriorityMapping {
    @JvmStatic
    fun valueOf(value: Int): Priority =
        Priority.values().getOrNull(value) ?: throw IllegalArgumentException("Unknown Priority for value $value")
}
