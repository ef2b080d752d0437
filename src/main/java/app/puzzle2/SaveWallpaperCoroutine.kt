/*
 * Writes the bitmap to the wallpaper file on the IO dispatcher. It then reports either the saved
 * Uri or a failure event through the view model.
 */
package app.puzzle2

import android.graphics.Bitmap
import app.ui.util.ConsumableEvent
import com.mbridge.msdk.dycreator.baseview.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveWallpaperCoroutine(
    private val viewModel: PuzzleWallpaperViewModel,
    private val bitmap: Bitmap,
) {

    suspend fun save() {
        val uri = withContext(Dispatchers.IO) { SaveWallpaperToFileCoroutine(bitmap).save() }
        // Progress reaches 100 whether or not the save succeeded.
        a_2.postIntValue(100, viewModel.progressLiveData)
        // A true save-result event signals failure.
        if (uri == null) {
            viewModel.saveResultLiveData.value = ConsumableEvent(true)
        } else {
            viewModel.savedUriLiveData.value = uri
        }
    }
}
