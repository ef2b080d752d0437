/*
 * Holds six fixed drawable resource ids as an int array.
 */
package app.recommend2

object RecommendImageIds {
    val drawableIds = intArrayOf(
        2131231003,
        2131231004,
        2131231005,
        2131231006,
        2131231007,
        2131231008,
    )
}
