/*
 * Loads the home sections in a coroutine and turns each into a WallpaperCategory, publishing the
 * result through two LiveData objects that a fragment observes. A fetch sets loadingState to
 * LOADING, then COMPLETE after categories is filled, or ERROR when no sections came back. Because
 * categories is written before COMPLETE, an observer that reacts to COMPLETE already has the new
 * list.
 */
package ui.wallpaperlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.headers.WallpaperUnlocker
import com.bralerix.data.model.wallpaper.WallpaperCategory
import kotlinx.coroutines.launch
import viewholder.list.HomeTabType

class HomeWallpaperViewModel : ViewModel() {
    /**
     * A section whose layout equals this value gets category type "auto_wallpaper". Every other
     * section uses the constructor's default type.
     */
    val sectionLayoutType = 42

    private val _loadingStateData = MutableLiveData<HomeTabType>()
    /**
     * The getter returns the private MutableLiveData itself, so code outside can also set the
     * value.
     */
    val loadingState: MutableLiveData<HomeTabType>
        get() = _loadingStateData

    private val _categoryData = MutableLiveData<List<WallpaperCategory>>()
    val categories: MutableLiveData<List<WallpaperCategory>>
        get() = _categoryData

    /**
     * 请求壁纸分类
     */
    fun fetchWallpaperHomeCategories() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly, rather than
            // postValue, is allowed here.
            loadingState.value = HomeTabType.LOADING
            
            // 使用WallpaperUnlocker请求首页分类数据
            val sections = WallpaperUnlocker.loadMainSections()
            
            // An empty result counts as a failure: the state becomes ERROR and categories keeps
            // whatever list it held before.
            if (sections.isNotEmpty()) {
                val items = ArrayList<WallpaperCategory>()
                sections.forEach { section ->
                    items.add(
                        if (section.layout == sectionLayoutType) {
                            // A null key or title becomes "". For example, layout 42 with key "k"
                            // and a null title gives WallpaperCategory("k", "", "auto_wallpaper").
                            WallpaperCategory(section.key ?: "", section.title ?: "", "auto_wallpaper")
                        } else {
                            WallpaperCategory(section.key ?: "", section.title ?: "")
                        }
                    )
                }
                val allItems = items.toMutableList()
                categories.value = allItems
                loadingState.value = HomeTabType.COMPLETE
            } else {
                loadingState.value = HomeTabType.ERROR
            }
        }
    }
}
