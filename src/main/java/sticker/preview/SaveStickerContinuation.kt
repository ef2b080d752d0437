/*
 * Saves a sticker item as a group. The first config image is measured on the IO dispatcher, or the
 * default size is kept. A local broadcast announces the addition only when
 * StickerManager.saveGroup returns true.
 */
package sticker.preview

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ContextHolder
import com.bralerix.data.model.ResStickerItem
import com.bralerix.manager.StickerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StickerPreviewViewModel.saveSticker(item: ResStickerItem) {
    // Nothing is saved or broadcast when no context is held.
    val context = ContextHolder.getInstance().context ?: return

    var sizeInfo = StickerPreviewViewModel.defaultSizeInfo
    item.stickerContent?.stickerConfigs?.firstOrNull()?.let {
        sizeInfo = withContext(Dispatchers.IO) { getStickerSizeInfo(it) }
    }
    val group = item.toStickerGroup(sizeInfo)
    if (StickerManager.getInstance().saveGroup(context, group)) {
        val broadcastIntent = Intent("com.ikeyboard.theme.silver.pink.minny.sticker_added")

        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent)
    }
}
