package params

import android.os.Bundle

/** The parameters of one tracked event. */
object TrackBundles {
    /** Collects an event's parameters as strings in [bundle]. */
    class ParamsBuilder {
        @JvmField
        val bundle = Bundle()

        fun put(key: String, value: String?): ParamsBuilder {
            bundle.putString(key, value)
            return this
        }
    }
}
