/*
 * Holds one global enabled flag, false until set by library-group code.
 */
package social.request

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object Settings2 {
    @JvmField
    var enabled = false
}
