/*
 * Holds one Logger2, created when this object is first accessed.
 */
package app.suppress

import platform.Logger2

internal object SharedHolder {

    internal val instance = Logger2()

}
