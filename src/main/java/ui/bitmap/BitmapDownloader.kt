/*
 * Downloads an image URL into a bitmap at its source size using Glide on the IO dispatcher. The
 * `get()` call blocks that worker thread until loading ends, and any exception turns into a null
 * result.
 */
package ui.bitmap

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadAsBitmap(context: Context, imageUrl: String): Bitmap? {
    return withContext(Dispatchers.IO) {
        try {
            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .skipMemoryCache(true) // 不使用内存缓存
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
        } catch (e: Exception) {
            null
        }
    }
}
