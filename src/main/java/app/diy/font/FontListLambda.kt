/*
 * Applies the outcome of a font load to the picker's rows. On success, the row that was loading
 * becomes the only selected one, and the row whose font key matches the result is marked status 2
 * with the loaded font. The matching item, or null if none matches, then goes to the fragment's
 * listener. On failure, only the loading row is reset, so the earlier selection stays.
 */
package app.diy.font

import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.font.model.LoadFontResult

class FontListLambda(private val target: FontPickerFragment) : (LoadFontResult) -> Unit {
    override fun invoke(result: LoadFontResult) {
        val font = result.font
        if (result.hasSuccess) {
            target.fontAdapter.apply {
                val unselectIndexList = ArrayList<Int>()
                val selectIndexList = ArrayList<Int>()
                // Example: row 1 is selected, row 4 is loading, and the result key equals row 4's.
                // Row 1 is deselected, row 4 is selected, set to status 2 and updated, and both
                // rows are rebound. The loading row is selected even if its key differs from the
                // result's.
                items.forEachIndexed { index, item ->
                    if (item is DiyFontInfoItem) {
                        val fontInfo = item.info
                        if (item.isSelect) {
                            unselectIndexList.add(index)
                            item.isSelect = false
                        }
                        if (item.isLoading) {
                            unselectIndexList.add(index)
                            item.isSelect = true
                        }
                        if (item.info.font?.key == font.key) {
                            fontInfo.status = 2
                            fontInfo.updateFontForInfo(font)
                            selectIndexList.add(index)
                        }
                        item.isLoading = false
                    }
                }
                unselectIndexList.forEach { if (it >= 0) notifyItemChanged(it) }
                selectIndexList.forEach { if (it >= 0) notifyItemChanged(it) }
                val deviceFont: DiyFontInfoItem? =
                    target.fontAdapter.items.find { it is DiyFontInfoItem && it.info.font?.key == font.key } as? DiyFontInfoItem
                target.listener?.onFontSelected(deviceFont)
            }
        } else {
            target.fontAdapter.apply {
                val unselectIndexList = ArrayList<Int>()
                items.forEachIndexed { index, item ->
                    if (item is DiyFontInfoItem) {
                        if (item.isLoading) {
                            unselectIndexList.add(index)
                            item.isSelect = false
                            item.isLoading = false
                        }
                    }
                }
                unselectIndexList.forEach { if (it >= 0) notifyItemChanged(it) }
            }
        }
    }
}
