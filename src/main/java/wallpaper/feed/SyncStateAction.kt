/*
 * Merges refreshed history into the items' states and sets the result on the ViewModel, which
 * LiveData allows only on the main thread.
 */
package wallpaper.feed

import com.bralerix.data.model.Item
import app.misc.CommonUtils
import wallpaper.data.WallpaperStore

suspend inline fun syncStateAction(viewModel: WallpapersViewModel, items: ArrayList<Item>) {
    viewModel.mutableWallpapers.value =
        CommonUtils.syncWallpaperStates(
            items,
            WallpaperStore.refreshHistory()
        )
}
