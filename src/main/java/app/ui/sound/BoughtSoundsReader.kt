/*
 * Loads the bought sound names stored as a JSON list under pref_local_bought_sounds. It always
 * returns a new mutable list, left empty when parsing throws an IOException or the stored list is
 * empty, so callers can append to it directly.
 */
package app.ui.sound

import com.bluelinelabs.logansquare.LoganSquare
import com.bralerix.utils.app.PreferenceUtils
import java.io.IOException

class BoughtSoundsReader {
    fun read(): MutableList<String> {
        val str = PreferenceUtils.getString("pref_local_bought_sounds", "")
        val result = mutableListOf<String>()
        try {
            val data = LoganSquare.parseList(str, String::class.java)
            if (data.isNotEmpty()) {
                result.addAll(data)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }
}
