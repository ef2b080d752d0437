/*
 * Holds the wallpaper list and the index that WallpaperPagerAdapter flags as the default preview;
 * both list properties refer to one LiveData.
 */
package app.ads4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralerix.data.model.wallpaper.Wallpaper

class WallpaperListViewModel : ViewModel() {
    var currentIndex = 0

    val wallpapers = MutableLiveData<List<Wallpaper>>()
    val wallpapersLiveData: MutableLiveData<List<Wallpaper>> = wallpapers

}
