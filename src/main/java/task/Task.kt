package task

/** A piece of work that is marked [ready] and then run by [execute]. */
abstract class Task {
    @JvmField
    var ready = false

    abstract fun execute()
}
