/*
 * Fetches a URL through Glide as a file at its original size without using the memory cache, and
 * returns null on any failure.
 */
package wallpaper.download

import android.content.Context
import com.bumptech.glide.Glide
import java.io.File

internal class GlideFileLoader(
    private val context: Context,
    private val url: String
) {
    suspend fun load(): File? {
        // get() blocks the calling thread until the Glide request finishes.
        return try {
            // Int.MIN_VALUE requests the original size
            Glide.with(context)
                .asFile()
                .skipMemoryCache(true)
                .load(url)
                .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                .get()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }
    }
}
