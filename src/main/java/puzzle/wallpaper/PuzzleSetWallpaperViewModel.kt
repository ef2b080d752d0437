/*
 * Applies an image file as the wallpaper off the main thread and reports progress and outcome
 * through LiveData. apply sets loading, converts the Uri to a File and calls setSolidWallpaper,
 * which runs applyWallpaper on the IO dispatcher before posting solidResult. A null Uri posts
 * applyResult instead.
 */
package puzzle.wallpaper

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.util.ConsumableEvent
import wallpaper.download.applyWallpaper
import java.io.File

class PuzzleSetWallpaperViewModel : ViewModel() {

    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = loadingLiveData

    private val solidResultData: MutableLiveData<ConsumableEvent<Int?>> = MutableLiveData()
    val solidResult: LiveData<ConsumableEvent<Int?>> = solidResultData

    private val applyResultData: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    val applyResult: LiveData<ConsumableEvent<Unit>> = applyResultData

    /**
     * Failures from toFile, such as a non-file scheme, or from applyWallpaper end here; the
     * handler only clears loading and posts no result event.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        loadingLiveData.value = false
    }

    suspend fun setSolidWallpaper(context: Context, file: File, which: Int?) {
        withContext(Dispatchers.IO) {
            applyWallpaper(context, file, which)
        }
        // This runs back on the main dispatcher after withContext, so which = FLAG_LOCK yields an
        // event holding that flag, while null yields 0.
        solidResultData.value = ConsumableEvent(which ?: 0)
    }

    fun apply(context: Context, resultUri: Uri?, which: Int?) {
        loadingLiveData.value = true
        viewModelScope.launch(exceptionHandler) {
            val surviveReleaseUri = resultUri?.toFile()
            if (surviveReleaseUri == null) {
                applyResultData.value = ConsumableEvent(Unit)
                return@launch
            }
            setSolidWallpaper(context, surviveReleaseUri, which)
            loadingLiveData.value = false
        }
    }
}
