/*
 * Handles taps from two lists, chosen by kind: kind 1 opens the wallpaper detail screen from a
 * feed, and any other kind casts the owner to the font picker. A font row with status 2, the value
 * set after a successful load, is selected at once. Any other row is marked loading, and its
 * download starts in the view model's scope, guarded by the view model's downloading flag.
 */
package app.diy.font

import androidx.lifecycle.viewModelScope
import app.theme.action.DiyTrackReporter
import app.util.AppUtils
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.ui.wallpaper.detail.WallpaperDetailNewActivity
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import kotlinx.coroutines.launch
import ui.wallpaperlist.WallpaperListFragment

/**
 * kind 0: a font row of [FontPickerFragment] is tapped (the item and its position). kind 1: a
 * wallpaper of [WallpaperListFragment]'s feed is tapped (the feed's wallpapers and the tapped one).
 */
class DiyFontLambda(private val owner: Any, private val kind: Int = 0) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        if (kind == 1) {
            // The detail opens on the tapped wallpaper, with the feed's wallpapers to page through.
            val fragment = owner as WallpaperListFragment
            // Non-Wallpaper entries are dropped, and a missing tab argument gives the page name
            // "wallpaper_page_".
            val wallpapers = ArrayList((first as List<*>).filterIsInstance<Wallpaper>())
            val tabName = fragment.arguments?.getString(WallpaperListFragment.ARG_TAB_NAME).orEmpty()
            val pageName = "wallpaper_page_$tabName"
            AppUtils.startFragmentActivitySafely(
                fragment,
                WallpaperDetailNewActivity.IntentFactory.createIntent(
                    fragment.requireActivity(), wallpapers, second as Wallpaper, pageName,
                ),
            )
            return
        }
        val target = owner as FontPickerFragment
        val fontItem = first as DiyFontInfoItem
        val position = second as Int
        // Any tap during a download is ignored, so a second download cannot start.
        if (target.viewModel.downloading) return
        val font = fontItem.info.font
        // Reported before the status check, so taps on both loaded and unloaded fonts are counted.
        DiyTrackReporter.reportResourceClick(3, "", font?.title)
        if (fontItem.info.status == 2) {
            target.fontAdapter.selectItem(position)
            target.listener?.onFontSelected(fontItem)
        } else {
            target.fontAdapter.apply {
                val unselectIndexList = ArrayList<Int>()
                val selectIndexList = ArrayList<Int>()
                // Clears any loading row and marks the tapped row loading but unselected, so the
                // previous selection stays visible until the load succeeds.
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
                    // The flag is set before launching, so a tap arriving before the coroutine
                    // starts is already rejected; a null key is stored as an empty string.
                    viewModel.fontTag = downloadFont.key ?: ""
                    viewModel.downloading = true
                    viewModel.viewModelScope.launch { DownloadFontCoroutine(viewModel, downloadFont).invoke() }
                }
            }
        }
    }
}
