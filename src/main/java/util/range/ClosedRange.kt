/*
 * Describes a range of comparable values by its start and inclusive end.
 */
package util.range

interface ClosedRange<T : Comparable<T>> {
    val start: T

    val endInclusive: T
}
