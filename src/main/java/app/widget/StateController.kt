package app.widget

/** Holds an enabled state that a posted task switches on. */
open class StateController {
    @JvmField
    var enabled: Boolean = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
