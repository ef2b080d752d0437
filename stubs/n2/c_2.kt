package n2

/**
 * Stand-in for the on-device model runner (the predictor that runs a downloaded model for a task).
 * The model engine is not rebuilt here: no task has a model loaded, so every prediction is null.
 */
object c_2 {
    /** The tasks a model can be run for. */
    enum class a_2 {
        MTML_INTEGRITY_DETECT
    }

    /** Runs [task]'s model over [dense] features and [texts]; null while no model is loaded for it. */
    @JvmStatic
    fun c(task: a_2, dense: Array<FloatArray>, texts: Array<String>): Array<String?>? = null
}
