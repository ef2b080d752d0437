// Stand-in for Firebase Installations' cross-process lock (no registry here serves Firebase): a file
// lock in the app's files folder, held until release().
package policy

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

class ScopedPolicy private constructor(private val channel: FileChannel, private val lock: FileLock) {

    fun release() {
        try {
            lock.release()
            channel.close()
        } catch (e: IOException) {
            // Already released with its channel.
        }
    }

    companion object {
        /** The lock, or null when its file cannot be opened or locked. */
        @JvmStatic
        fun acquire(context: Context): ScopedPolicy? {
            var channel: FileChannel? = null
            return try {
                channel = RandomAccessFile(File(context.filesDir, "generatefid.lock"), "rw").channel
                ScopedPolicy(channel, channel.lock())
            } catch (e: Exception) {
                channel?.close()
                null
            }
        }
    }
}
