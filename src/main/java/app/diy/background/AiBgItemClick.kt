/*
 * Downloads the image at imageUrl off the calling dispatcher, stores the resulting URI string on
 * aiItem, then publishes a BgAiSaveResult wrapping that item through the view model's errorState
 * and clears its processing flag.
 */
package app.diy.background

import android.app.Application
import android.net.Uri
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.theme.bgai.BgAiSaveResult

class AiBgItemClick(
    private val viewModel: BackgroundViewModel,
    private val imageUrl: String,
    private val aiItem: DiyBgAiItem
) {
    suspend fun run() {
        val app = viewModel.getApplication<Application>()
        val diyBgDownloadRepository = viewModel.repository

        // Only the download runs on IO; the writes below run once withContext resumes on the
        // caller's dispatcher.
        val resultUri: Uri? = withContext(Dispatchers.IO) {
            DownloadPreviewTask(diyBgDownloadRepository, app, imageUrl).download()
        }
        val resultString = resultUri?.toString()
        // A null download result leaves targetUri null, and the result is still published.
        aiItem.targetUri = resultString

        val mutableLiveData = viewModel.errorState

        val saveResult = BgAiSaveResult(aiItem)
        mutableLiveData.setValue(saveResult)

        viewModel.isProcessing = false
    }
}
