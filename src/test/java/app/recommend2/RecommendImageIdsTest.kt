/*
 * Maps each id in RecommendImageIds.drawableIds to its resource type and entry name. These must be
 * the drawables recommend_item_bg_1 through 6, in that order, with no other entries.
 */
package app.recommend2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecommendImageIdsTest {
    @Test
    fun numberedIdsNameTheItemBackgrounds() {
        val resources = RuntimeEnvironment.getApplication().resources
        val names = RecommendImageIds.drawableIds.map {
            resources.getResourceTypeName(it) + "/" + resources.getResourceEntryName(it)
        }
        assertEquals((1..6).map { "drawable/recommend_item_bg_$it" }, names)
    }
}
