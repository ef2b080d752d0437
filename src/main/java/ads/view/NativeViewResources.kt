package ads.view

/** The layout and media ids of a native ad style, known here as NativeViewResources. */
typealias NativeViewResources = ViewResources
