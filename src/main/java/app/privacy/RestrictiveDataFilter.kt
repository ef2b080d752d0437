package app.privacy

/**
 * The restrictive data rules of the app settings: per event, the parameters that are restricted, and
 * the events whose names are processed. Rebuilt from the fetched settings while enabled.
 */
object RestrictiveDataFilter {
    @JvmField
    var enabled = false

    @JvmField
    val restrictiveParamRules: MutableList<ParamRule> = ArrayList()

    @JvmField
    val restrictedEventNames: MutableSet<String> = HashSet()

    /** The restricted parameters of one event, by parameter name. */
    class ParamRule {
        var eventName: String? = null
        var params: Map<String, String>? = null
    }
}
