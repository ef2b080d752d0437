// Stand-in for an obfuscated callback of the Facebook SDK (e2.n_2, which no served package holds):
// kind 1 is told the answer to the cloud bridge settings request and keeps its JSON. The Graph API
// is not reached here, so the answer is an error and no settings are kept.
package e2

import com.facebook.GraphRequest
import graph.Response
import org.json.JSONObject

class n_2(private val kind: Int) : GraphRequest.b {
    override fun a(response: Response) {
        if (kind == 1 && response.error == null) {
            cloudBridgeSettings = response.json
        }
    }

    companion object {
        @JvmStatic
        var cloudBridgeSettings: JSONObject? = null
            private set
    }
}
