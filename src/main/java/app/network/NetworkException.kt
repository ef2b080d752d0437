package app.network

/** A request that failed on the way (no connection, timeout, HTTP error); the cause says which. */
class NetworkException(cause: Throwable?) : Exception(cause)
