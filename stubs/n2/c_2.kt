// Stand-in for an obfuscated object of the Facebook SDK (n2.c_2, which no served package holds): the
// on-device model runner. The model engine is not rebuilt here: no task has a model loaded, so every
// prediction is null.
package n2

object c_2 {
    /** The tasks a model can be run for. */
    enum class a_2 {
        MTML_INTEGRITY_DETECT,
        MTML_APP_EVENT_PREDICTION,
    }

    /** Runs [task]'s model over [dense] features and [texts]; null while no model is loaded for it. */
    @JvmStatic
    fun c(task: a_2, dense: Array<FloatArray>, texts: Array<String>): Array<String?>? = null
}
