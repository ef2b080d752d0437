package app.theme.list

/**
 * A task on a home fragment, posted to run once its views are laid out. [kind] picks the action on
 * [target]: 1 opens what the keyboard home's "more" button opens (the settings), as a tap on it does.
 */
class RetryClickListener(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as KeyboardHomeFragment).realBinding?.appMore?.performClick()
        }
    }
}
