package app.network

/** A network call's response, as OkHttp gives it. */
typealias Response = okhttp3.Response
