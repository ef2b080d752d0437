/*
 * Supplies the max_native_banner_style_204 layout to ViewResources callers, returning -1 as its id
 * resource.
 */
package ads.nativestyle

import ads.view.ViewResources
import androidx.annotation.IdRes
import com.ikeyboard.theme.silver.pink.minny.R

class NativeBannerStyle204 : ViewResources {
    override fun getLayoutRes(): Int = R.layout.max_native_banner_style_204

    @IdRes
    override fun getIdRes(): Int = -1
}
