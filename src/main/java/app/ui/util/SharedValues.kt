/*
 * Holds one process-wide nullable Int, which is null until some caller stores a value.
 */
package app.ui.util

object SharedValues {

    var cachedValue: Int? = null
}
