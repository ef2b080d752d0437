/*
 * Measures a sticker element by loading it through Glide as a full-size bitmap and reporting its
 * width, height and byte count.
 */
package app.detail

import app.ContextHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.bralerix.data.model.ResStickerElement
import com.bralerix.data.model.StickerSizeInfo

class StickerSizeContinuation(
    private val element: ResStickerElement
) {

    suspend operator fun invoke(): StickerSizeInfo {
        return try {
            val size = Glide.with(ContextHolder.instance.context)
                .asBitmap().load(element)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
            StickerSizeInfo(
                size.width,
                size.height,
                size.byteCount.toLong()
            )
        } catch (e: Exception) {
            // Any load failure yields the view model's DEFAULT_SIZE instead of throwing.
            StickerDetailViewModel.DEFAULT_SIZE
        }
    }

}
