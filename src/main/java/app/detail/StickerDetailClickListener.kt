/*
 * Click listener whose kind picks the action: kind 0 runs DetailExitIn.show and closes the
 * activity, and any other kind forwards the click to the activity's own onClick.
 */
package app.detail

import android.view.View
import com.bralerix.ui.detail.StickerDetailActivity
import theme.animation.DetailExitIn

class StickerDetailClickListener(
    private val activity: StickerDetailActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        with(activity) {
            when (kind) {
                0 -> {
                    DetailExitIn.show(this)
                    this.finish()
                }

                else -> {
                    this.onClick(v)
                }
            }
        }
    }
}
