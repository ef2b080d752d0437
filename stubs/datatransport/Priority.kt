package datatransport

/** Stand-in for Google's data transport priority of an event. */
enum class Priority { DEFAULT, VERY_LOW, HIGHEST }
