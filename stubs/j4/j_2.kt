/*
 * Stand-in for j4.j_2, a player callback under its short name; b leads to the player (h4.c0_2).
 * Written from its caller.
 */
package j4

import h4.c0_2

class j_2(@JvmField val b: c0_2.b_2)
