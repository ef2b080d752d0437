package sync

/** Work that must run while a guard is held; [execute] runs it and gives its result. */
fun interface CriticalSection<T> {
    fun execute(): T
}
