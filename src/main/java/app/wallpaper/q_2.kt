package app.wallpaper

/** The listener set under its short name; a_2 is its event. */
class q_2 {
    fun interface a_2 : ListenerSet.Event<Any?>
}
