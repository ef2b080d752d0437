/*
 * Drives one sticker save as a suspend call, bracketing the IO-thread save with unlockState codes
 * 4 then 5 and popupState values stepped up to 100.
 */
package app.detail

import com.mbridge.msdk.dycreator.baseview.a_2
import com.bralerix.data.model.ResStickerItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadStickerContinuation(
    private val viewModel: StickerDetailViewModel,
    private val sticker: ResStickerItem
) {

    suspend operator fun invoke() {

        a_2.postIntValue(4, viewModel.unlockState)

        // The start value is random in 0..60 inclusive, so it always stays below the 80 written
        // after the save.
        a_2.postIntValue((0..60).random(), viewModel.popupState)

        withContext(Dispatchers.IO) {
            viewModel.saveSticker(sticker)
        }

        a_2.postIntValue(80, viewModel.popupState)

        kotlinx.coroutines.delay(300)

        a_2.postIntValue(100, viewModel.popupState)

        a_2.postIntValue(5, viewModel.unlockState)
    }

}
