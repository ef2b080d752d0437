/*
 * Turns any throwable from a network call into a NetworkException and returns it inside an error
 * Observable, so a reactive chain sees one exception type. HTTP, connection, server, socket,
 * timeout, interruption and unknown-host failures are each wrapped in a new NetworkException. Any
 * other throwable is wrapped the same way. One that already is a NetworkException passes through
 * unchanged.
 */
package app.network.rx

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import app.network.NetworkException
import pb.ServerException

/**
 * 网络请求结果-异常处理
 */
class ErrorMapper<T> {
    /**
     * Declared to return Any, but the value is always an Observable<T> that emits only the mapped
     * error.
     */
    fun call(t: Throwable): Any {
        val networkException: NetworkException = when (t) {
            is retrofit2.HttpException -> {
                t.message
                NetworkException(t)
            }
            is ConnectException -> {
                t.message
                NetworkException(t)
            }
            is ServerException -> {
                NetworkException(t)
            }
            is SocketException -> {
                t.message
                NetworkException(t)
            }
            is SocketTimeoutException -> {
                t.message
                NetworkException(t)
            }
            is InterruptedException -> {
                t.message
                NetworkException(t)
            }
            is UnknownHostException -> {
                t.message
                NetworkException(t)
            }
            is NetworkException -> {
                t
            }
            else -> {
                t.message
                NetworkException(t)
            }
        }
        return io.reactivex.Observable.error<T>(networkException)
    }
}
