/*
 * Holds guide state for the wallpaper preview and emits one-shot ConsumableEvent values telling
 * observers to show the mask guide or the find-more guide. guideType and wallpaper must be set
 * before showGuideIfNeeded runs, because it reads them. WallpaperLoadedMaskGuideCoroutine writes
 * guideShown and the mask event directly.
 */
package app.ads4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.util.ConsumableEvent
import com.bralerix.data.model.wallpaper.Wallpaper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class WallpaperPreviewGuideViewModel : ViewModel() {

    var guideType: Int? = null

    var wallpaper: Wallpaper? = null

    var guideShown = false

    val mutableMaskGuideLiveData = MutableLiveData<ConsumableEvent<Boolean>>()
    val maskGuideLiveData: LiveData<ConsumableEvent<Boolean>> = mutableMaskGuideLiveData

    val mutableFindMoreGuideLiveData = MutableLiveData<ConsumableEvent<Boolean>>()
    val findMoreGuideLiveData: LiveData<ConsumableEvent<Boolean>> = mutableFindMoreGuideLiveData

    /**
     * Emits the find-more event two seconds later only when guideType is 1, 3 or 4 and the
     * wallpaper's type is 1, 2 or 3; a null guideType or wallpaper does nothing. Because the delay
     * runs in viewModelScope, the pending post is dropped if the view model is cleared first.
     */
    fun showGuideIfNeeded() {
        if (
            guideType == 1
            || guideType == 3
            || guideType == 4
        ) {
            wallpaper?.let {
                if (
                    it.type == 3
                    || it.type == 2
                    || it.type == 1
                ) {
                    viewModelScope.launch {
                        delay(2000L)
                        mutableFindMoreGuideLiveData.value = ConsumableEvent(true)
                    }
                }
            }
        }
    }
}
