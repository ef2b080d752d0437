/*
 * Stand-in for h4.e1_2, the timeline of a playlist under its short name, which no served package
 * holds: the timelines of its items (i), whose periods it holds in order. Written from its caller.
 */
package h4

class e1_2(@JvmField val i: Array<o1_2>) : o1_2(i.flatMap { it.a })
