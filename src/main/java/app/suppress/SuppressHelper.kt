package app.suppress

import java.lang.reflect.Method

/**
 * A helper for {@link Throwable} state.
 */
open class SuppressHelper {

    /**
     * Adds {@code exception} to the suppressed exceptions of {@code cause}, if
     * {@code Throwable.addSuppressed} is available.
     *
     * @param cause     exception whose suppressed list receives {@code exception}
     * @param exception exception to add to the suppressed list of {@code cause}
     */
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // Does nothing when the method was not found.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * The lookup runs once, on first use of this holder, and the result is reused for every call.
     */
    internal object SuppressedMethodHolder {

        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods
                .find {
                    // Exactly one Throwable parameter is required so only the one-argument
                    // addSuppressed overload matches.
                    it.name == "addSuppressed" &&
                            it.parameterTypes.size == 1 &&
                            it.parameterTypes[0] === Throwable::class.java
                }

            // Looked up, but the result is not kept.
            methods.find { it.name == "getSuppressed" }
        }
    }

}
