package yt

import java.io.IOException

/**
 * Unchecked wrapper that carries an IOException as its cause; lastConnectException starts equal to firstConnectException.
 */
class RouteException(@JvmField val firstConnectException: IOException) : RuntimeException(firstConnectException) {
    @JvmField
    var lastConnectException: IOException = firstConnectException
}
