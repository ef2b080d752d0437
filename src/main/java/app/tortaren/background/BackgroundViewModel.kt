/*
 * Builds the background grid's layout list: two fixed gallery and camera entries, then background
 * groups read as JSON from the remote config key theme_creator_background. Reading and parsing run
 * on the IO dispatcher, launched from init, and the list is published once through
 * backgroundsLive. Any exception during reading or parsing falls back to a local placeholder
 * layout.
 */
package app.tortaren.background

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config2.RemoteConfigCache
import com.google.gson.Gson
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.tortaren.bg.BackgroundList
import com.bralerix.tortaren.model.Background
import com.bralerix.tortaren.model.BackgroundGroup
import com.bralerix.tortaren.model.BackgroundLayoutItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackgroundViewModel : ViewModel() {
    private val backgrounds = ArrayList<Background>()
    private val backgroundLiveData = MutableLiveData<List<BackgroundLayoutItem>>()
    val backgroundsLive: LiveData<List<BackgroundLayoutItem>> = backgroundLiveData

    init {
        // These two fixed entries are listed under the first group header, ahead of any remote
        // backgrounds.
        backgrounds.add(Background(null, null, R.drawable.ic_custom_theme_gallery, 2))
        backgrounds.add(Background(null, null, R.drawable.ic_custom_theme_camera, 1))
        viewModelScope.launch {
            // Assigned back on the main dispatcher after withContext returns, so the value is set
            // directly rather than posted.
            backgroundLiveData.value = withContext(Dispatchers.IO) {
                try {
                    val extValue = RemoteConfigCache.getString("theme_creator_background")
                    buildLayoutItems(Gson().fromJson(extValue, BackgroundList::class.java).backgroundList)
                } catch (e: Exception) {
                    e.printStackTrace()
                    buildLayoutItems(null)
                }
            }
        }
    }

    /**
     * Item types: 2 wraps a group header, 3 wraps a fixed entry, and 1 wraps a background.
     */
    private fun BackgroundViewModel.buildLayoutItems(
        groups: List<BackgroundGroup>?,
    ): List<BackgroundLayoutItem> {
        val items = ArrayList<BackgroundLayoutItem>()
        val backgrounds = backgrounds
        // Null or empty input gives one header named Hot, the two fixed entries, then 10 empty
        // placeholder backgrounds: 1 + 2 + 10 = 13 items.
        if (groups.isNullOrEmpty()) {
            BackgroundGroup("Hot", backgrounds).apply {
                items += BackgroundLayoutItem(2, this)
                items += backgrounds.map {
                    BackgroundLayoutItem(3, it)
                }
                for (i in 0 until 10) {
                    items += BackgroundLayoutItem(1, Background(null, null, 0))
                }
            }
        } else {
            groups.forEachIndexed { i, group ->
                items += BackgroundLayoutItem(2, group)
                // Only the first group gets the fixed entries and the bundled asset background
                // ahead of its own resources. For example, two groups of 4 give 1+2+1+4 and then
                // 1+4, so 13 items.
                if (i == 0) {
                    items += backgrounds.map {
                        BackgroundLayoutItem(3, it)
                    }
                    items += BackgroundLayoutItem(
                        1,
                        Background(
                            "file:///android_asset/images/theme/custom_background_1.webp",
                            "file:///android_asset/images/theme/custom_background_1.webp",
                            0
                        )
                    )
                }
                items += group.resources.map {
                    BackgroundLayoutItem(1, it)
                }
            }
        }
        return items
    }
}
