package task

interface ManagedTask<T> {
    /** Hands the view the content it shows; null clears it. */
    fun setData(data: T?)
    fun release()
    fun start()
    fun stop()
}
