/*
 * Adds a view model step that reads the stored wallpapers and publishes to positions the integer
 * list that CommonUtils.syncWallpaperStates builds from them and the given local list.
 */
package ui.wallpaperlist

import androidx.lifecycle.viewModelScope
import app.misc.CommonUtils
import com.bralerix.data.model.Item
import kotlinx.coroutines.launch
import wallpaper.data.WallpaperStore

fun WallpaperListViewModel.syncState(localList: ArrayList<Item>) {
    viewModelScope.launch {
        val storedList = WallpaperStore.getWallpapers()
        positions.value = CommonUtils.syncWallpaperStates(localList, storedList)
    }
}
