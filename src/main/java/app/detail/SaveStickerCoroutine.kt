/*
 * Saves a sticker item as a sticker group through StickerManager and sends a local "sticker_added"
 * broadcast only when saveGroup returns true. The group's size comes from its first sticker
 * config, measured on the IO dispatcher, or DEFAULT_SIZE when there is none. Without an
 * application context it returns before doing anything.
 */
package app.detail

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ContextHolder
import com.bralerix.data.model.ResStickerItem
import com.bralerix.manager.StickerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun StickerDetailViewModel.saveSticker(stickerItem: ResStickerItem) {
    val applicationContext = ContextHolder.getInstance().context ?: return
    val element = stickerItem.stickerContent?.stickerConfigs?.firstOrNull()
    val stickerSizeInfo =
        when (element != null) {
            true ->
                withContext(Dispatchers.IO) { StickerSizeContinuation(element)() }
            false -> StickerDetailViewModel.DEFAULT_SIZE
        }
    if (StickerManager.getInstance().saveGroup(applicationContext, stickerItem.toStickerGroup(stickerSizeInfo))) {
        val intent = Intent("com.ikeyboard.theme.silver.pink.minny.sticker_added")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }
}
