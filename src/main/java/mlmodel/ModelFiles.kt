package mlmodel

import app.ContextHolder
import java.io.File

object ModelFiles {
    /** The folder that holds the downloaded model and rule files, made on first use. */
    @JvmStatic
    fun getDirectory(): File {
        val dir = File(ContextHolder.getInstance().requireContext().filesDir, "ml_models")
        dir.mkdirs()
        return dir
    }
}
