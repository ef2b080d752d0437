package n8

/** Shortens a stack trace before it is kept or reported. */
interface StackTraceTrimmingStrategy {
    fun getTrimmedStackTrace(stackTrace: Array<StackTraceElement?>): Array<StackTraceElement?>
}
