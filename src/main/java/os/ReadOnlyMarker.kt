package os

/** Marks a Kotlin read-only collection type seen from Java. */
interface ReadOnlyMarker
