package app.image.load

import android.content.Context
import android.graphics.Bitmap
import app.ui.util.ScreenSize
import com.bumptech.glide.Glide
import webview.WebViewSession

class DecodeImageLambda(
    private val loader: WebViewSession,
    private val url: String
) {
    fun run(): Bitmap? {
        val activity = loader.handlers as Context
        val requestBuilder = Glide.with(activity).asBitmap()
            .load(url)
            .skipMemoryCache(true)

        val target = requestBuilder
            .submit(ScreenSize.screenWidth,
                ScreenSize.getScreenHeight(activity)
            )
        // Added before get, so the loader's list holds the target even while get blocks or throws.
        (loader.type as ArrayList<Any>).add(target)

        return target.get()
    }
}
