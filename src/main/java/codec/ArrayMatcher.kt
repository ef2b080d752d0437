package codec

import org.json.JSONArray
import org.json.JSONException

/** Stores a list of codes (Int) and texts (String) as one string, a JSON array, and reads it back. */
object ArrayMatcher {
    @JvmStatic
    fun encode(values: List<Any?>): String = JSONArray(values).toString()

    /** The values in order; an empty or unreadable string gives none. */
    @JvmStatic
    fun decode(text: String?): List<Any?> {
        if (text.isNullOrEmpty()) return emptyList()
        return try {
            val array = JSONArray(text)
            List(array.length()) { array.get(it) }
        } catch (e: JSONException) {
            emptyList()
        }
    }
}
