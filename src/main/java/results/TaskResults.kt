package results

/** The last text result a finished task handed back. */
object TaskResults {
    @JvmField
    var lastResult: String? = null
}
