/*
 * App-wide scope on Dispatchers.IO with no Job, so its coroutines are never cancelled together.
 */
package app.util3

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object IoCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.IO

}
