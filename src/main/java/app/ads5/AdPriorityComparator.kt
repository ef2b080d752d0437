/*
 * Orders ads by descending adUnit priority, casting both arguments to Ad2.
 */
package app.ads5

class AdPriorityComparator<T> : Comparator<T>{
    override fun compare(p1: T, p2: T): Int {
        return compareValues((p2 as Ad2).adUnit.priority, (p1 as Ad2).adUnit.priority)
    }
}
