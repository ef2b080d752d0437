package wallpaper.setdialog

import android.content.Context
import android.widget.Toast

/** A short toast of the string [resId]. */
fun Context.showToast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}
