package graph

/** Stand-in for the Facebook SDK's Graph API response: the reply's JSON, or the error that came instead. */
class Response(val request: Any?, val json: org.json.JSONObject?, val error: String?)
