/*
 * Stand-in for k6.n_2, the player's video event dispatcher under its short name; b leads to the
 * player (h4.c0_2). Written from its callers.
 */
package k6

import h4.c0_2

class n_2(@JvmField val b: c0_2.b_2)
