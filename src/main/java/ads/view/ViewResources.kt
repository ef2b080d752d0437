package ads.view

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

interface ViewResources {
    @get:LayoutRes
    val layoutRes: Int

    @get:IdRes
    val idRes: Int
}
