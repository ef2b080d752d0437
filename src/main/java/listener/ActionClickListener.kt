package listener

/** Told when the user asks for the action a view offers (e.g. dragging a list past its end to open all of it). */
fun interface ActionClickListener {
    fun onActionClick()
}
