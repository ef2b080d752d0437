package click

import android.view.View
import parallax.theme.DiyPreviewFragment
import rc.CreateThemeCallback

/**
 * The DIY preview's confirm icon: the host editor is told that the theme is done.
 */
class PreviewClickListener(val fragment: DiyPreviewFragment, val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.activity as? CreateThemeCallback)?.onDone()
    }
}
