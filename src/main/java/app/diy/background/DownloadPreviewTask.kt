/*
 * Fetches the image at a URL through Glide as a file, bypassing the memory cache. The result is
 * copied to one fixed preview file under filesDir, and a file Uri to that copy is returned. A
 * failed fetch or copy prints its stack trace and yields null.
 */
package app.diy.background

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.bralerix.utils.app.FileUtils
import java.io.File

 class DownloadPreviewTask(private val task: SaveBackgroundTask, private val context: Context, private val url: String) {


    suspend fun download(): Uri? {
        var file: File? = null
        try {
            // get() blocks the current thread until Glide has the file at its original size. Any
            // error is printed and leaves file null.
            file = Glide.with(context).asFile().skipMemoryCache(true).load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (file == null) {
            return null
        } else {
            var uri: Uri? = null
            try {
                // Each call overwrites this same path, so a later download replaces an earlier
                // preview.
                val target = File(context.filesDir, "/theme_creator_bg/temp_bg_preview.jpg")
                FileUtils.prepareFile(target)
                file.copyTo(target, overwrite = true)
                uri = Uri.fromFile(target)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return uri
        }
    }
}
