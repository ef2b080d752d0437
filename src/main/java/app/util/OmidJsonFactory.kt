package app.util

import org.json.JSONObject

/** The JSON that describes a view's frame to the measurement session: its position and size. */
object OmidJsonFactory {
    @JvmStatic
    fun create(x: Int, y: Int, width: Int, height: Int): JSONObject =
        JSONObject().put("x", x).put("y", y).put("width", width).put("height", height)
}
