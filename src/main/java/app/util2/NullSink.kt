package app.util2

import java.io.Serializable

/** The one "nothing here" value that fills every field of an empty session. */
class NullSink private constructor() : Serializable {
    companion object {
        @JvmField
        val instance = NullSink()
    }
}
