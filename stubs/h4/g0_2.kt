/*
 * Stand-in for h4.g0_2, the player's internal side under its short name, which no served package
 * holds, with the playback state it hands over (Info: the timeline a, the period b, its
 * discontinuity start d and position r, in microseconds) and an update (d) of it: the playback
 * state b, how many of the player's operations it acknowledges (c), whether the position jumped (d)
 * and why (e), and whether play-when-ready changed (f) and why (g). Written from its caller.
 */
package h4

class g0_2 {
    /** A period's id (a) and whether it is an ad (a()). */
    data class PeriodId(@JvmField val a: Any?, val isAd: Boolean = false) {
        fun a(): Boolean = isAd
    }

    class Info(@JvmField val a: o1_2, @JvmField val b: PeriodId, @JvmField val d: Long, @JvmField val r: Long)

    class d(
        @JvmField val b: Info,
        @JvmField val c: Int,
        @JvmField val d: Boolean,
        @JvmField val e: Int,
        @JvmField val f: Boolean,
        @JvmField val g: Int
    )
}
