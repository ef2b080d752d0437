// Stand-in for an obfuscated class of the Facebook SDK (features.BuildConfig, its suggested-events
// feature extractor), which no served package holds. The rules that say how a view's dense features
// are read come with the model from Facebook's model server, which cannot be had here: with no rules
// there are no dense features. The text feature is the screen's and button's words.
package features

import org.json.JSONObject

object BuildConfig {
    /** The dense features of [viewData]'s view for [appName]; null while no rules are loaded. */
    @JvmStatic
    fun extractDenseFeatures(appName: String, viewData: JSONObject): FloatArray? = null

    /** The text the model reads for a button: app name, screen and button text, in lower case. */
    @JvmStatic
    fun extractTextFeature(buttonText: String, screenName: String, appName: String): String =
        "$appName $screenName $buttonText".lowercase()
}
