/*
 * Holds one shared WebViewSession built by the no-argument constructor, so every field is
 * NullSink.instance.
 */
package webview

object SessionHolder {
    @JvmField
    val shared = WebViewSession()
}
