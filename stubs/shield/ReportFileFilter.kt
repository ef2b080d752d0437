package shield

import java.io.File
import java.io.FileFilter

/** Stand-in for the Facebook SDK's crash shield report filter: takes the saved report files. */
class ReportFileFilter : FileFilter {
    override fun accept(file: File): Boolean = file.name.startsWith("shield_log_") && file.name.endsWith(".json")
}
