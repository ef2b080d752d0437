/*
 * Downloads one font to the path from DiyFontViewModel.getFontFile and reports the outcome on the
 * view model's fontResultLive, clearing downloading on both paths. On success it stores the path
 * on the FontFamily and updates matching list entries. It then recomputes every entry's status
 * from whether its file exists. It assigns LiveData values directly, so invoke must run on the
 * main thread.
 */
package app.diy.font

import app.font.FontFamily
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.font.model.LoadFontResult
import com.bralerix.data.model.font.FontInfo
import diy.res.DiyResDownloader

class DownloadFontCoroutine(private val viewModel: DiyFontViewModel, private val fontItem: FontFamily) {
    suspend fun invoke() {
        val fontFile = viewModel.getFontFile(fontItem)
        val targetFilePath = fontFile.absolutePath

        val result = DiyResDownloader.downloadFile(fontItem.url, fontFile)

        if (result.not()) {
            viewModel.fontResultLive.value = LoadFontResult(fontItem, false)
            viewModel.downloading = false
            return
        }

        fontItem.filePath = targetFilePath

        // If the list has not loaded yet, only the success result is posted.
        viewModel.fontItemsLive.value?.let { items ->
            items.filterIsInstance<DiyFontInfoItem>().forEach { item ->
                val info: FontInfo = item.info
                // Entries are matched by equality with the FontFamily passed in.
                if (info.font == fontItem) {
                    fontItem.filePath = fontItem.filePath
                    info.updateFontForInfo(fontItem)
                }
            }

            // Every entry is recomputed, not just the downloaded one: an entry with a font gets 2
            // if its file exists, else 0; an entry without a font gets 2.
            items.filterIsInstance<DiyFontInfoItem>().forEach { item ->
                item.info.status = if (item.info.font != null)
                    if (viewModel.getFontFile(item.info.font!!).exists()) 2
                            else 0
                else 2
            }
        }

        viewModel.fontResultLive.value = LoadFontResult(fontItem, true)
        viewModel.downloading = false
    }
}
