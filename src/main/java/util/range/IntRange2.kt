/*
 * Integer progression that exposes first and last as ClosedRange bounds. Equality compares only
 * first and last, and all empty instances, such as EMPTY (1..0), equal each other and hash to -1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.range

class IntRange2(first: Int, last: Int, step: Int) :
    IntProgression(first, last, step),
    ClosedRange<Int> {

    override val endInclusive: Int
        get() = last
    override val start: Int
        get() = first

    override fun isEmpty(): Boolean = first > last


    override fun equals(other: Any?): Boolean =
        other is IntRange2 && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY = IntRange2(1, 0, 1)
    }
}
