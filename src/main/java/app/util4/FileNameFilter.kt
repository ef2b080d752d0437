package app.util4

import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern

// Kind 0 accepts names starting with ".ae"; any other kind accepts ANR log files.
class FileNameFilter(val kind: Int): FilenameFilter {

    override fun accept(dir: File?, name: String): Boolean {
        when (kind) {
            0 -> return name.startsWith(".ae")
            else -> {
                // Accepts e.g. "anr_log_12.json" but not "anr_log_.json", since at least one digit
                // is required.
                val pattern = Pattern.compile(java.lang.String.format("^%s[0-9]+.json$", "anr_log_"))
                return pattern.matcher(name).matches()
            }
        }
    }
}
