/*
 * Builds a story's layer stack in two passes: first a quick stack from the template thumbnail when
 * one exists, then the full template stack. The loading flag is raised around both passes, and
 * both read the view model's current cropRect.
 */
package app.puzzle2

import app.story.createFromImageSuspend
import app.story.createFromTemplateSuspend
import com.bralerix.ui.maker.data.InsStoryTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadStoryCoroutine(
    private val viewModel: PuzzleWallpaperViewModel,
    private val template: InsStoryTemplate,
) {

    suspend fun load() {
        viewModel.loadingLiveData.value = true
        val liveData = viewModel._layerLiveData
        // The thumbnail stack appears first and is then replaced by the next assignment.
        template.thumbUrl?.let { thumbUrl ->
            liveData.value = withContext(Dispatchers.IO) { createFromImageSuspend(thumbUrl, viewModel.cropRect) }
        }
        liveData.value = withContext(Dispatchers.IO) { createFromTemplateSuspend(template, viewModel.cropRect) }
        viewModel.loadingLiveData.value = false
    }
}
