/*
 * Exposes one LiveData list of integers under two names; wallpapers is the same object as
 * mutableWallpapers.
 */
package wallpaper.feed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class WallpapersViewModel(app: Application) : AndroidViewModel(app) {
    /*需要动态更新壁纸的状态*/
    val mutableWallpapers = MutableLiveData<List<Int>>()
    val wallpapers = mutableWallpapers
}
