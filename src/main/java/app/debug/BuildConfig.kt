package app.debug

/** The build flags, known here under this package: the app's one BuildConfig. */
typealias BuildConfig = config.BuildConfig
