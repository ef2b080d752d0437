/*
 * Loads the image at url as a Bitmap with Glide, skipping the memory cache, and adds the pending
 * request to the session's type list before blocking until it resolves.
 */
package loader

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import webview.WebViewSession

/**
 * 使用 Glide 加载图片。
 */
class DecodeImageAction(
    private val loader: WebViewSession,
    private val url: String,
) {
    suspend operator fun invoke(): Bitmap? {
        val context = loader.primary as Context
        // 构造位图请求并按原始尺寸提交，
        // 请求会被记录下来，get() 会阻塞直到图片加载完成。
        val request = Glide.with(context)
            .asBitmap()
            .load(url)
            .skipMemoryCache(true)
            .submit(Int.MIN_VALUE, Int.MIN_VALUE)
        (loader.type as ArrayList<Any>).add(request)
        return request.get()
    }
}
