package kotlin.jvm.internal

import us.Declarable

/**
 * Implementations expose a Class through d.
 */
interface c_2 : Declarable {
    fun d(): Class<*>
}
