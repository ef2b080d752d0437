/*
 * Single-method contract for objects that can be asked to refresh.
 */
package theme.download.ui

interface Refreshable {
    fun refresh()
}
