/*
 * Measures a sticker element by loading it through Glide as a full-size bitmap and blocking on
 * get(). It returns the width, height and byte count, or the default size info on any exception.
 */
package sticker.preview

import app.ContextHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.bralerix.data.model.ResStickerElement
import com.bralerix.data.model.StickerSizeInfo

suspend fun getStickerSizeInfo(element: ResStickerElement): StickerSizeInfo {
    return try {
        Glide.with(ContextHolder.getInstance().context)
            .asBitmap().load(element)
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get().let {
                StickerSizeInfo(it.width, it.height, it.byteCount.toLong())
            }
    } catch (e: Exception) {
        StickerPreviewViewModel.defaultSizeInfo
    }
}
