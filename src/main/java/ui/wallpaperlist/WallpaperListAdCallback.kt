/*
 * Routes observed values from WallpaperListFragment into its adapter or status page, with the
 * behaviour picked by the kind given at construction. Kind 0 pushes the adapter's current items
 * into the view model's syncState. Kind 1 toggles the status page's error view. Any other kind
 * puts a native ad into the grid at a given position.
 */
package ui.wallpaperlist

import com.bralerix.data.model.Item
import app.ads5.ViewAd
import com.bralerix.data.model.NativeAdItem

/**
 * Inline lambda handlers for WallpaperListFragment.
 * @param kind 0=sync items, 1=error visibility, otherwise=ad loaded
 */
class WallpaperListAdCallback(
    private val fragment: WallpaperListFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val saved = value as Boolean?
                val vm = fragment.viewModel
                val items = fragment.adapter.items
                // An empty adapter list is never synced, so store changes that arrive before the
                // first page loads do nothing here.
                if (items.isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    vm.syncState(items as ArrayList<Item>)
                }
            }
            1 -> {
                // A null value counts as no error.
                val hasError = value as Boolean?
                fragment.binding!!.statusPage
                    .setErrorVisible(hasError == true)
            }
            else -> {
                val pair = value as Pair<*, *>
                val position = (pair.first as Number)
                    .toInt()
                val ad = pair.second as ViewAd
                // Out-of-range positions are dropped. For example, with 10 items, position 10 or
                // -1 leaves the list unchanged.
                if (position >= 0 && position <= fragment.adapter.items.lastIndex) {
                    fragment.adapter.items[position] = NativeAdItem(ad)
                    fragment.adapter.notifyItemChanged(position)
                }
            }
        }
    }
}
