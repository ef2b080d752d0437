package app.theme.action

import androidx.lifecycle.MutableLiveData
import java.io.File

/**
 * Deletes files and folders; clearFileDirLiveData tells that the custom theme files were cleared.
 */
object FileDeleter {
    @JvmField
    val clearFileDirLiveData = MutableLiveData<Boolean>()

    /** Deletes the file, or the folder with all it holds. Returns whether all of it went. */
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()
}

/** Deletes the file or folder, ignoring any failure. */
fun File.deleteQuietly() {
    try {
        FileDeleter.delete(this)
    } catch (e: Exception) {
        // quietly: a file that cannot be deleted stays
    }
}
