package app.image.load

import android.graphics.Bitmap
import app.ui.util.ScreenSize
import com.bumptech.glide.Glide
import webview.WebViewSession

class DecodeImageLambda(
    private val loader: WebViewSession,
    private val url: String
) {
    fun run(): Bitmap? {
        val requestBuilder = Glide.with(loader.activity).asBitmap()
            .load(url)
            .skipMemoryCache(true)

        val target = requestBuilder
            .submit(ScreenSize.screenWidth,
                ScreenSize.getScreenHeight(loader.activity)
            )
        // Added before get, so loader.ads holds the target even while get blocks or throws.
        loader.ads.add(target)

        return target.get()
    }
}
