package app.ralvetra

/**
 * A screen of the theme pack that handles back itself (closing an open preview first).
 */
interface RalveTraBackListener {
    fun onBackRequested()
}
