// Stand-in for the AppLovin SDK's image utilities (com.applovin.impl.sdk.utils.l_2), which no served
// package holds: a loaded bitmap is put into its image view.
package com.applovin.impl.sdk.utils

import android.graphics.Bitmap
import android.widget.ImageView
import com.applovin.impl.sdk.n_2

object l_2 {
    @JvmStatic
    fun d(sdk: n_2, bitmap: Bitmap, view: ImageView) {
        view.setImageBitmap(bitmap)
    }

    /** Shows the image at the uri in its image view. */
    @JvmStatic
    fun e(uri: android.net.Uri, view: ImageView) {
        view.setImageURI(uri)
    }
}
