/*
 * Supplies the max_native_style_302 layout and its mediaView id to ViewResources callers.
 */
package ads.nativestyle

import ads.view.ViewResources
import com.ikeyboard.theme.silver.pink.minny.R

class NativeStyle302 : ViewResources {
    override fun getLayoutRes(): Int = R.layout.max_native_style_302

    override fun getIdRes(): Int = R.id.mediaView
}
