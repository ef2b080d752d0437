package task

interface ManagedTask<T> {
    fun release()
    fun start()
    fun stop()
}
