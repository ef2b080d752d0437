package app.network

/** A network call, as OkHttp makes it. */
typealias Call = okhttp3.Call
