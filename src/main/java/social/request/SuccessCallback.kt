package social.request

import com.facebook.GraphRequest
import graph.Response
import org.json.JSONException

// Deletes the stored report once the response confirms success.
class SuccessCallback(
val target: AnrReport
) : GraphRequest.b {
override fun a(response: Response) {
try {
// The report is deleted only with no error and success true; a JSONException while reading leaves
// it stored.
if (response.error == null && response.json?.getBoolean("success") == true) {
ReportStorage.delete(target.fileName)
}
} catch (ignored: JSONException) {
}
}
}
