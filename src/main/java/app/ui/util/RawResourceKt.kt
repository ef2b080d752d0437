/*
 * Reads the raw resource whose id is the receiver Int into one String, line by line.
 */
package app.ui.util

import android.content.Context
import android.content.res.Resources
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

fun Int.readRawResource(context: Context): String {
    val contents = StringBuilder()
    try {
        BufferedReader(InputStreamReader(context.resources.openRawResource(this))).use { bufferedReader ->
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                // readLine strips line terminators, so each line is rejoined with '\n' and the
                // result ends with one. For example, "a\r\nb" becomes "a\nb\n".
                contents.append(line)
                contents.append('\n')
            }
        }
    } catch (e: IOException) {
        throw RuntimeException("Could not open resource: $this", e)
    } catch (nfe: Resources.NotFoundException) {
        // NotFoundException is not an IOException, so it needs its own catch. Both failures
        // rethrow with the resource id.
        throw RuntimeException("Resource not found: $this", nfe)
    }
    return contents.toString()
}
