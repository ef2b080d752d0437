/*
 * Holds the puzzle-wallpaper page's state as pairs of writable and read-only LiveData. The load
 * and save coroutines write the mutable side directly, and buildTrackSpec packages the current
 * template into tracking parameters.
 */
package app.puzzle2

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.story.ImageStack
import app.ui.util.ConsumableEvent
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.maker.data.InsStoryTemplate
import subscribe.Subscribe2

class PuzzleWallpaperViewModel : ViewModel() {

    var template: InsStoryTemplate? = null

    var isVip: Boolean = false

    /**
     * 裁剪的区域
     */
    var cropRect = RectF()

    val _layerLiveData: MutableLiveData<ImageStack> = MutableLiveData<ImageStack>()
    val layerLiveData: LiveData<ImageStack> = _layerLiveData

    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingLiveData

    val cropImageLiveData: MutableLiveData<ConsumableEvent<Bitmap>> = MutableLiveData<ConsumableEvent<Bitmap>>()
    val cropImage: LiveData<ConsumableEvent<Bitmap>> = cropImageLiveData

    val progressLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    val progress: LiveData<Int> = progressLiveData
    /**
     * Receives true only when saving fails; a successful save sets savedUriLiveData instead.
     */
    val saveResultLiveData: MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()
    val saveResult: LiveData<ConsumableEvent<Boolean>> = saveResultLiveData
    val savedUriLiveData: MutableLiveData<Uri> = MutableLiveData()
    val savedUri: LiveData<Uri> = savedUriLiveData

    var pageName: String = ""


    fun buildTrackSpec(isDownloadBtn: Boolean): TrackSpec {
        return TrackSpec().apply {
            type = "puzzle_wallpaper"
            // Without a template, title and key fall back to empty strings.
            title = template?.title ?: ""
            key = template?.key ?: ""
            pageName = this@PuzzleWallpaperViewModel.pageName
            unlockList = "ad"
            // unlockType is set only for the download button: vip when Subscribe2.loaded,
            // otherwise ad.
            if (isDownloadBtn) {
                unlockType = if (Subscribe2.loaded) "vip" else "ad"
            }
        }
    }
}
