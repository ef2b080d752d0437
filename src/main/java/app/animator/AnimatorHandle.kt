package app.animator

import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import ui.wallpaperlist.WallpaperListFragment

/**
 * The wallpaper list's first page: the fetched items replace the adapter's rows, followed by the
 * loading row that a later page (WallpaperListLoadMoreCallback) replaces.
 */
class AnimatorHandle(
    private val fragment: WallpaperListFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override operator fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val result = value as List<Item>
        val adapter = fragment.adapter
        val currentItems = adapter.items
        currentItems.clear()
        // An empty page shows no loading row, as for a later page.
        if (result.isNotEmpty()) {
            currentItems.addAll(result)
            currentItems.add(LoadingViewItem(false))
        }
        adapter.notifyDataSetChanged()
    }
}
