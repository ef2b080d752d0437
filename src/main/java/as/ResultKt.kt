package `as`

/** Makes the failure result that stands for [exception]. */
object ResultKt {
    @JvmStatic
    fun createFailure(exception: Throwable): Any = Result.failure<Any?>(exception)
}
