package kotlin.jvm.internal

import kotlin.reflect.KDeclarationContainer

/**
 * Implementations expose a Class through d.
 */
interface c_2 : KDeclarationContainer {
    fun d(): Class<*>
}
