/*
 * Decodes the image behind a Uri on a background dispatcher and posts it to the view model as a
 * crop-image event.
 */
package app.puzzle2

import android.content.Context
import android.net.Uri
import app.ui.util.ConsumableEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCropImageCoroutine(
    private val viewModel: PuzzleWallpaperViewModel,
    private val context: Context,
    private val uri: Uri,
) {

    suspend fun load() {
        val bitmap = withContext(Dispatchers.Default) { PuzzleCropImageLoader(context, uri).load() }
        // Null means the decode failed, and no event is posted.
        if (bitmap == null) {
            return
        }
        viewModel.cropImageLiveData.value = ConsumableEvent(bitmap)
    }
}
