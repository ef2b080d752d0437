package content

/** The kind of content a WebViewSession shows. */
enum class ContentType {
    HTML,
}
