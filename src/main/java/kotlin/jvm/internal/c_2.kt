package kotlin.jvm.internal

import kotlin.reflect.KDeclarationContainer

/**
 * Implementations expose a Class through jClass.
 */
interface c_2 : KDeclarationContainer {
    fun jClass(): Class<*>
}
