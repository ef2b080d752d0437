/*
 * Stand-in for h4.o1_2, a timeline under its short name, which no served package holds: its
 * periods (a), each with its id and where it starts in its window. p: whether it has none; g: fills
 * the given period with the one of that id. Written from its callers.
 */
package h4

open class o1_2(@JvmField val a: List<Period>) {
    class Period(@JvmField var uid: Any? = null, @JvmField var e: Long = 0)

    fun p(): Boolean = a.isEmpty()

    fun g(uid: Any?, period: Period): Period {
        val found = a.first { it.uid == uid }
        period.uid = found.uid
        period.e = found.e
        return period
    }
}
