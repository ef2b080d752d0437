/*
 * Click listener whose kind picks the action: kind 0 shares the sticker_share_content string as
 * text through ShareUtils, and any other kind hands the click to the activity's own onClick.
 */
package app.detail

import android.view.View
import app.share.ShareUtils
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.detail.StickerDetailActivity

class StickerShareClickListener(
    private val activity: StickerDetailActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        with(activity) {
            when (kind) {
                0 -> {
                    ShareUtils.shareText(
                        activity, activity.getString(R.string.sticker_share_content)
                    )
                }

                else -> {
                    this.onClick(v)
                }
            }
        }
    }
}
