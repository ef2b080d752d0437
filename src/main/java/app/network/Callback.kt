package app.network

/** Told how a network [Call] ended: with its [Response], or with what failed. */
interface Callback {
    fun onResponse(call: Call, response: Response)

    fun onFailure(call: Call, iOException: Throwable)
}
