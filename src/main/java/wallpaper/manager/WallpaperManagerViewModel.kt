/*
 * Loads the wallpapers the user can manage from three stores, merges them into one list and
 * publishes it, together with a flag telling whether anything was found. It also deletes a
 * wallpaper from two stores. The mutable LiveData fields are written only inside viewModelScope
 * coroutines, while the fragment observes the read-only views.
 */
package wallpaper.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.selledor.DeleteWallContentCoroutine
import app.selledor.GetUnlockedListCoroutine
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.WallpaperManagerItem
import com.bralerix.data.model.wallpaper.toAutoManagerItems
import com.bralerix.data.model.wallpaper.toManagerItems
import com.bralerix.data.model.wallpaper.toPackManagerItems
import kotlinx.coroutines.launch
import wallpaper.data.RalveTraWallpaperLocalDataSource
import wallpaper.data.WallpaperStore

class WallpaperManagerViewModel : ViewModel() {
    /**
     * 壁纸列表
     */
    val wallpapers = MutableLiveData<List<WallpaperManagerItem>>()
    val wallpaperList: LiveData<List<WallpaperManagerItem>> = wallpapers


    /**
     * 列表是否为空
     */
    val isEmpty = MutableLiveData<Boolean>()
    val emptyState: LiveData<Boolean> = isEmpty

    fun fetchWallpapers() {
        // The three loads run one after another in this coroutine. The merged order is pack items
        // first, then history, then auto items.
        viewModelScope.launch {
            val packWallpapers = RalveTraWallpaperLocalDataSource.loadUnlockedWallContents()
            val historyWallpapers = WallpaperStore.refreshHistory()
            val autoWallpapers = GetUnlockedListCoroutine.getUnlockedList()

            val itemList = ArrayList<WallpaperManagerItem>()

            // When all three sources are empty, wallpapers keeps whatever list it last held, and
            // only isEmpty becomes true.
            if (historyWallpapers.isNotEmpty() || packWallpapers.isNotEmpty() || autoWallpapers.isNotEmpty()) {
                itemList.addAll(packWallpapers.toPackManagerItems())
                itemList.addAll(historyWallpapers.toManagerItems())
                itemList.addAll(autoWallpapers.toAutoManagerItems())

                wallpapers.value = itemList
            }
            isEmpty.value = itemList.isEmpty()
        }
    }

    fun deleteWallpaper(wallpaper: Wallpaper) {
        // Two separate coroutines, so neither delete waits for the other, and under
        // viewModelScope's supervisor job a failure in one does not cancel the other.
        viewModelScope.launch {
            RalveTraWallpaperLocalDataSource.deleteWallpaper(wallpaper)
        }
        viewModelScope.launch {
            DeleteWallContentCoroutine.deleteWallContent(wallpaper)
        }
    }

}
