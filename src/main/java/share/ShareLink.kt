package share

/** A link to be shared with, or opened in, another app. */
class ShareLink(private val url: String) {
    fun getUrl(): String = url
}
