/*
 * Handles three fragment events, picked by kind. Kind 0 switches between the grid and the loading
 * page from a Boolean. Kind 1 opens the auto wallpaper detail screen for a clicked Wallpaper. Any
 * other kind passes an ad position, reported as missing by the adapter, to viewModel.enqueue.
 */
package ui.wallpaperlist

import android.view.View
import com.bralerix.selledor.AutoWallpaperDetailActivity
import com.bralerix.data.model.wallpaper.Wallpaper

/**
 * Inline lambda handlers for WallpaperListFragment.
 * @param kind 0=loading state, 1=item click, otherwise=missing ad position
 */
class WallpaperListCallback(
    private val owner: WallpaperListFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val isLoading = value as Boolean
                owner.binding!!.recyclerView
                    .visibility = if (!isLoading) View.VISIBLE else View.GONE
                owner.binding!!.statusPage
                    .setLoadingVisible(isLoading)
            }
            1 -> {
                val wallpaper = value as Wallpaper
                AutoWallpaperDetailActivity.Launcher
                    .start(owner.requireContext(),
                        wallpaper, "wallpaper_page_" + owner.arguments?.getString(WallpaperListFragment.ARG_TAB_NAME).orEmpty())
            }
            else -> {
                val position = value as Int
                owner.viewModel.enqueue(position)
            }
        }
    }
}
