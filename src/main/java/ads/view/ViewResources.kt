/*
 * Gives a layout resource and the id of a view inside it.
 */
package ads.view

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

interface ViewResources {
    @LayoutRes
    fun getLayoutRes(): Int

    @IdRes
    fun getIdRes(): Int
}
