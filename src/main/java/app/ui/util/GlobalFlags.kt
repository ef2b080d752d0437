/*
 * Holds one process-wide mutable flag, which is false until some caller sets it.
 */
package app.ui.util

object GlobalFlags {
    var enabled = false
}
