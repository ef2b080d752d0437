/*
 * Refreshes one wallpaper for the detail preview and drives the view model's loading, empty and
 * content LiveData along the way. Loading is raised and empty cleared first. A null refresh lowers
 * loading and raises empty. Otherwise the refreshed copy replaces the view model's wallpaper, and
 * its content is then loaded.
 */
package app.ads4

import app.net.headers.WallpaperUnlocker
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.set

class WallpaperDetailInitializeCoroutine(
    private val viewModel: WallpaperDetailPreviewViewModel,
    private val wallpaper: Wallpaper
) {
    suspend operator fun invoke() {
        val loading = viewModel.mutableLoadingLiveData
        val empty = viewModel.mutableEmptyLiveData
        loading.value = true
        empty.value = false
        val refreshedWallpaper = WallpaperUnlocker.refreshWallpaper(wallpaper)
        if (refreshedWallpaper == null) {
            loading.value = false
            empty.value = true
        } else {
            // Carries the passed wallpaper's state over to the refreshed copy before it is stored
            // and its lock state is computed.
            refreshedWallpaper.state.set(wallpaper.state)
            viewModel.wallpaper = refreshedWallpaper
            viewModel.updateLockState()
            val contentLiveData = viewModel.mutableContentLiveData
            contentLiveData.value = viewModel.loadContent(refreshedWallpaper.content)
            loading.value = false
        }
    }
}
