package app.wallpaper

/** The player's listener callbacks: one event sent to a listener, and the end of an iteration. */
class ListenerSet<T> {

    fun interface Event<T> {
        fun invoke(listener: T)
    }

    fun interface IterationFinishedEvent<T> {
        fun invoke(listener: T, flags: FlagSet)
    }
}
