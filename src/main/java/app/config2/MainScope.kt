package app.config2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * App-wide scope on the main dispatcher; every access builds a fresh [SupervisorJob].
 */
object MainScope : CoroutineScope {
    /**
     * Each access creates a new SupervisorJob, so launched coroutines share no parent and never
     * cancel one another.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main
}
