package app.progress

import org.json.JSONObject

/** The reply to a graph request: its error (null on success) and its JSON body. */
class ApiResponse(
    @JvmField val error: Any?,
    @JvmField val body: JSONObject?
)
