package store

/** One unit of work on a store; [perform] runs it and gives its result. */
fun interface StoreWork {
    fun perform(): Any?
}
