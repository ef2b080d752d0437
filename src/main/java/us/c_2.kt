package us

import kotlin.reflect.KClass

/** A class reference, known here as c_2. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias c_2<T> = KClass<*>
