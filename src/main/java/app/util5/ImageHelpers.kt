package app.util5

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import java.io.FileDescriptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Image and view helpers: load a bitmap, find an activity's content view, read a photo's rotation. */
object ImageHelpers {

    /** Loads the image at [url] (web address, content or file uri) off the main thread. */
    @JvmStatic
    suspend fun loadBitmap(url: String, context: Context): Bitmap? = withContext(Dispatchers.IO) {
        try {
            Glide.with(context).asBitmap().load(url).submit().get()
        } catch (e: Exception) {
            null
        }
    }

    /** The activity's content view, or null without an activity. */
    @JvmStatic
    fun contentView(activity: Activity?): View? = activity?.findViewById(android.R.id.content)

    /** The photo's EXIF rotation in degrees (0, 90, 180, 270); 0 when it cannot be read. */
    @JvmStatic
    fun exifRotation(fd: FileDescriptor?): Int {
        if (fd == null) return 0
        return try {
            ExifInterface(fd).rotationDegrees
        } catch (e: Exception) {
            0
        }
    }
}
