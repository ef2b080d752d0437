/*
 * Handles taps on the wallpaper manager list by overriding the base adapter's empty hooks. A
 * delete first drops the item from the fragment's view model list and updates its empty flag. It
 * then runs one of three background deletes, chosen by the pack flag, the type and whether the
 * content is auto. A row tap opens a detail screen, either for the single item or together with
 * the other listed wallpapers.
 */
package wallpaper.manager

import androidx.lifecycle.viewModelScope
import app.util3.IoCoroutineScope
import app.selledor.DeleteWallContentCoroutine
import wallpaper.data.DeleteWallpaperLambda
import wallpaper.data.RalveTraWallpaperLocalDataSource
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.bralerix.selledor.AutoWallpaperDetailActivity
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.ui.wallpaper.detail.WallpaperDetailNewActivity
import kotlinx.coroutines.launch

class WallpaperManagerActionAdapter(groups: Array<String?>
                                     ,manager: RecyclerViewExpandableItemManager,
                                     val fragment: WallpaperManagementFragment) : WallpaperManagerAdapter(groups
    ,manager) {

    override fun onDeleteClick(item: Wallpaper) {
        val viewModel = fragment.viewModel
        val wallpapers = viewModel.wallpapers
        // With no current list, nothing is removed, and that includes storage, because the method
        // returns before any delete runs.
        val oldData = wallpapers.value ?: return
        val newData = oldData.toMutableList()
        // Removes every entry that wraps an equal wallpaper, so duplicates are dropped too.
        newData.removeAll { it.wallpaper == item }
        wallpapers.value = newData
        viewModel.isEmpty.value = newData.isEmpty()
        // The pack check comes first, so a pack of type 7 still takes this branch.
        if (item.isPack) {
            viewModel.viewModelScope.launch {
                RalveTraWallpaperLocalDataSource.deleteWallpaper(item)
            }
            return
        }

        if (item.type != 7 && !item.content.isAuto()) {
            IoCoroutineScope.launch {
                DeleteWallpaperLambda(item)()
            }
            return
        }

        // Reached only when the type is 7 or the content is auto.
        viewModel.viewModelScope.launch {
            DeleteWallContentCoroutine.deleteWallContent(item)
        }
    }

    override fun onItemClick(item: Wallpaper) {
        val activity = fragment.requireActivity()
        if (item.type == 7) {
            AutoWallpaperDetailActivity.Launcher.start(activity, item, "mine_page_wallpaper")
            return
        }

        // Reads wallpaperList, not the wallpapers list changed on delete. A null list gives an
        // empty one, and type 7 entries are left out.
        val wallpapers = fragment.viewModel.wallpaperList.value
        val list = wallpapers?.filter { it.wallpaper.type!=7 }?: arrayListOf()
        val data = ArrayList<Wallpaper>()
        data.addAll(list.map { it.wallpaper })

        val intent = WallpaperDetailNewActivity.IntentFactory.createIntent(activity, data, item,"mine_page_wallpaper",3)
        fragment.startActivity(intent)
    }
}
