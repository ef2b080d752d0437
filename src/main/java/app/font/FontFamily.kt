package app.font

/** A downloadable DIY font: where it comes from and, once downloaded, where it lies. */
class FontFamily {
    var key: String? = null
    var title: String? = null
    var url: String = ""
    var thumbUrl: String? = null
    var filePath: String? = null
}
