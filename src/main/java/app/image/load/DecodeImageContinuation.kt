package app.image.load

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import webview.WebViewSession

// Decodes the image off the main thread.
internal suspend fun WebViewSession.decodeImage(url: String): Bitmap? =
    withContext(Dispatchers.IO) {
        // run blocks this IO thread until target.get returns, which may be null.
        DecodeImageLambda(this@decodeImage, url).run()
    }
