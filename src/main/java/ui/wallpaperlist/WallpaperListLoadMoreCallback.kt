/*
 * Handles two adapter events, picked by kind. Kind 0 opens PuzzleWallpaperActivity with a clicked
 * InsStoryTemplate and a tracking spec whose page name includes the current tab. Any other kind
 * appends a page of items. First it removes items for which StoreAction(3) returns true. Then it
 * adds the new items followed by a new LoadingViewItem and notifies them as one inserted range.
 */
package ui.wallpaperlist

import android.content.Intent
import app.ui.StoreAction
import app.util.AppUtils
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.maker.data.InsStoryTemplate
import com.bralerix.ui.puzzle.create.PuzzleWallpaperActivity
import tracking2.putTrackSpec

/**
 * Inline lambda handlers for WallpaperListFragment.
 * @param kind 0=story template click, otherwise=append more items
 */
class WallpaperListLoadMoreCallback(
    private val fragment: WallpaperListFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val template = value as InsStoryTemplate
                val spec = TrackSpec().apply {
                    pageName = "wallpaper_page_" + fragment.arguments?.getString(WallpaperListFragment.ARG_TAB_NAME).orEmpty()
                }
                val intent = Intent(
                    fragment.requireActivity(),
                    PuzzleWallpaperActivity::class.java
                )
                intent.putExtra(
                    "extra_from_story_template",
                    template
                )
                putTrackSpec(intent, spec)
                AppUtils.startFragmentActivitySafely(fragment, intent)
            }
            else -> {
                val result = value as List<Item>
                val adapter = fragment.adapter
                val currentItems = adapter.items
                if (currentItems.removeAll { StoreAction(3)(it) == true }) {
                    adapter.notifyItemRangeRemoved(
                        currentItems.size, 1
                    )
                }
                // For example, if 20 items remain after removal and the result holds 10, start is
                // 20 and 11 rows are inserted at positions 20 to 30.
                val start = currentItems.size
                // An empty result adds no LoadingViewItem, so nothing further is inserted.
                if (result.isNotEmpty()) {
                    currentItems.addAll(result)
                    currentItems.add(
                        LoadingViewItem(
                            false
                        )
                    )
                    adapter.notifyItemRangeInserted(
                        start, result.size + 1
                    )
                }
            }
        }
    }
}
