/*
 * Registers under the CoroutineExceptionHandler key and does nothing with each uncaught exception
 * it receives, so those failures are dropped without logging or rethrowing.
 */
package loader

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import webview.WebViewSession

/**
 * 忽略加载过程中抛出的异常。
 */
internal class LoaderExceptionHandler(
    private val loader: WebViewSession
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
