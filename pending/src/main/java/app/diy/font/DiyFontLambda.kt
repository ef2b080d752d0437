package app.diy.font

import androidx.lifecycle.viewModelScope
import app.theme.action.DiyTrackReporter
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import kotlinx.coroutines.launch

class DiyFontLambda(private val target: FontPickerFragment) : (DiyFontInfoItem, Int) -> Unit {
    override fun invoke(fontItem: DiyFontInfoItem, position: Int) {
        // Clicks are ignored while any download is running, so at most one row is loading at a
        // time.
        if (target.viewModel.downloading) return
        val font = fontItem.info.font
        DiyTrackReporter.reportResourceClick(3, "", font?.title)
        if (fontItem.info.status == 2) {
            target.fontAdapter.selectItem(position)
            target.listener?.onFontSelected(fontItem)
        } else {
            // For a font not yet on the device, only the loading mark moves to the clicked row.
            // The current selection stays selected until the download succeeds.
            target.fontAdapter.apply {
                val unselectIndexList = ArrayList<Int>()
                val selectIndexList = ArrayList<Int>()
                items.forEachIndexed { index, item ->
                    if (item is DiyFontInfoItem) {
                        if (item.isLoading) {
                            unselectIndexList.add(index)
                            item.isSelect = false
                            item.isLoading = false
                        }
                        if (index == position) {
                            selectIndexList.add(index)
                            item.isSelect = false
                            item.isLoading = true
                        }
                    }
                }
                unselectIndexList.forEach { if (it >= 0) notifyItemChanged(it) }
                selectIndexList.forEach { if (it >= 0) notifyItemChanged(it) }
            }
            val viewModel = target.viewModel
            if (!viewModel.downloading) {
                val downloadFont = fontItem.info.font
                if (downloadFont != null) {
                    // The key and flag are set before the coroutine starts, so a click that
                    // arrives meanwhile hits the early return above.
                    viewModel.fontTag = downloadFont.key ?: ""
                    viewModel.downloading = true
                    viewModel.viewModelScope.launch { DownloadFontCoroutine(viewModel, downloadFont).invoke() }
                }
            }
        }
    }
}
