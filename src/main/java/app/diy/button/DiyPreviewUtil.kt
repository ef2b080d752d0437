package app.diy.button

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows a button's keyboard screenshot in place of the live preview. */
object DiyPreviewUtil {
    /** The screenshot now shown. */
    val screen = MutableLiveData<Bitmap>()

    /** Loads [url] off the main thread and shows it; a screenshot that cannot be loaded is skipped. */
    suspend fun preViewImageScreen(context: Context, url: String) {
        val bitmap = withContext(Dispatchers.IO) {
            runCatching { Glide.with(context.applicationContext).asBitmap().load(url).submit().get() }.getOrNull()
        }
        if (bitmap != null) {
            withContext(Dispatchers.Main) { screen.value = bitmap }
        }
    }
}
