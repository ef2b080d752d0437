/*
 * Steps from first by step until it returns end, then throws. First 1, end 5, step 2 yields 1, 3,
 * 5, and a first already past end yields nothing.
 */
package util.range

class IntProgressionIterator(first: Int, val end: Int, val step: Int) :
    IntIterator() {
    override fun hasNext(): Boolean = remaining

    var remaining = if (step > 0) first <= end else first >= end
    var nextValue = if (remaining) first else end

    override fun nextInt(): Int {
        val farValue = nextValue
        if (farValue == end) {
            if (!remaining) throw NoSuchElementException()
            remaining = false
        } else {
            nextValue += step
        }
        return farValue
    }
}
