// Stand-in for an obfuscated class of the Facebook SDK (i2.e, its view hierarchy reader), which no
// served package holds: the child views of a view.
package i2

import android.view.View
import android.view.ViewGroup

object e {
    /** The children of [view] in order; none when it is not a ViewGroup. */
    @JvmStatic
    fun a(view: View?): List<View> =
        if (view is ViewGroup) List(view.childCount) { view.getChildAt(it) } else emptyList()
}
