package board

/**
 * Per-keyboard-window state of the boards, reset whenever the containers are reset. The first
 * commit keeps nothing in it; only reset is called.
 */
class BoardState {
    fun reset() {
    }
}
