/*
 * Provides file helpers: unzipping an archive into a directory through a buffered stream copy, and
 * emptying a pending-work queue that QueuedWork keeps, reached by reflection. The reflected queue
 * is looked up and cached in object-level state, then cleared on each call. unzip resolves each
 * entry's path and writes only the entries that land under the destination directory.
 */
package app.misc

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.zip.ZipFile

object ZipUtils {

    /**
     * clear android.app.QueuedWork.sPendingWorkFinishers
     */
    private var queueReady = false

    private var pendingWorkQueue: ConcurrentLinkedQueue<*>? = null

    /**
     * Repeats the reflective lookup on each call until one succeeds. If the field holds something
     * other than a ConcurrentLinkedQueue, the cast yields null, so the flag is still set but later
     * calls clear nothing.
     */
    fun clearPendingWork(tip: String) {
        if (!queueReady) {
            try {
                val clazz = Class.forName("android.app.QueuedWork")
                val fSPendingWorkFinishers = clazz.getDeclaredField("sPendingWorkFinishers")
                fSPendingWorkFinishers.isAccessible = true

                // Passing null as the receiver reads the static field.
                pendingWorkQueue = fSPendingWorkFinishers.get(null)
                        as? ConcurrentLinkedQueue<*>

                queueReady = true
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                queueReady = false
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
                queueReady = false
            } catch (e: Throwable) {
                e.printStackTrace()
                queueReady = false
            }
        }

        pendingWorkQueue?.clear()

    }

    /**
     * 如果文件存在则覆盖
     */
    @Throws(IOException::class)
    fun copyStreamToFile(outputFile: File, inputStream: InputStream) {
        (outputFile.parentFile)?.takeIf { !it.exists() }?.mkdirs()

        // Copies in 4 KiB chunks until read returns -1. The input stream is not closed here; unzip
        // closes it through its own use block.
        FileOutputStream(outputFile).buffered().use { output ->
            val buffer = ByteArray(4 * 1024)
            var size = 0
            while (true) {
                size = inputStream.read(buffer)
                if (size == -1) break
                output.write(buffer, 0, size)
            }
        }
    }

    /**
     * 解压缩文件
     *
     * @param file File
     * @param destDirectory String
     */
    @JvmStatic
    @Throws(IOException::class)
    fun unzip(file: File, destDirectory: String) {
        if (!file.exists()) {
            throw IOException("$file not exist")
        }
        File(destDirectory).takeIf { !it.exists() }?.mkdirs()

        // entries must resolve inside the destination directory
        val destPath = File(destDirectory).canonicalPath + File.separator

        ZipFile(file).use { zipFile ->
            zipFile.entries().asSequence().forEach { entry ->
                zipFile.getInputStream(entry).use { input ->
                    val filePath = File(destDirectory, entry.name)

                    // The path is compared after canonicalization, and the trailing separator on
                    // destPath keeps a sibling such as "/data/out2" from matching "/data/out". For
                    // example, entry "../x" under "/data/out" resolves to "/data/x", fails
                    // startsWith, and is skipped without an error.
                    val outputFilePath = filePath.canonicalPath
                    if (outputFilePath.isNotEmpty() && !outputFilePath.contains("..")
                        && !outputFilePath.contains("../")
                        && outputFilePath.startsWith(destPath)
                    ) {
                        if (!entry.isDirectory) {
                            copyStreamToFile(filePath, input)
                        } else {
                            // mkdir creates only the last directory level, while file entries get
                            // any missing parent directories from copyStreamToFile.
                            filePath.mkdir()
                        }
                    }
                }
            }
        }
    }
}
