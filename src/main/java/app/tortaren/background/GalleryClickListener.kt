/*
 * Every tap on the gallery entry opens the image document picker, input type 1, through the
 * adapter's fragment.
 */
package app.tortaren.background

import android.app.Application
import android.view.View

class GalleryClickListener(val adapterHolder: ThemeAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        adapterHolder.fragment.apply {
            openImagePicker(1)
            val application = v.context.applicationContext as Application
        }
    }
}
