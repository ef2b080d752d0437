/*
 * Orders AdUnits by descending priority.
 */
package app.ads.parse

import com.kk.adpack.config.AdUnit

/**按优先级排序的比较器。内部使用sortedWith达到排序目的。*/
class PriorityComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Non-AdUnit elements throw ClassCastException.
        val ad1 = o1 as AdUnit
        val ad2 = o2 as AdUnit
        return compareValues(ad2.priority, ad1.priority)
    }
}
