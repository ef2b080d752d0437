package dialogaction

/** A dialog's negative button: answers true, so the dialog closes and nothing else happens. */
class NegativeCallback(private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = true
}
