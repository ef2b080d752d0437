/*
 * Unwraps a server Result: any nonzero code throws ServerException; otherwise its data, which may
 * be null, is returned.
 */
package app.network.rx

import com.kika.network.bean.Result
import pb.ServerException

class ResultUnwrapper<T> {
    fun call(httpResult: Result<T?>): T? {
        if (httpResult.code != 0) {
            httpResult.code
            httpResult.message
            throw ServerException()
        }
        return httpResult.data
    }
}
