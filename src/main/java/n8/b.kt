package n8

/** Shortens a stack trace before it is kept or reported. */
interface b {
    fun a(stackTrace: Array<StackTraceElement?>): Array<StackTraceElement?>
}
