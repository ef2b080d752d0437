/*
 * Values are computed once, on first access to ListDimens; the color lookup needs ContextHolder to
 * hold a context by then.
 */
package ui.dimens

import androidx.core.content.ContextCompat
import app.ContextHolder
import com.ikeyboard.theme.silver.pink.minny.R
import com.mbridge.msdk.video.bt.a.d

object ListDimens {

    val smallSpacing: Int = d.getScaledSize(8.0f)

    val largeSpacing: Int = d.getScaledSize(12.0f)

    val categoryItemCoverBackgroundColor: Int = ContextCompat.getColor(ContextHolder.getInstance().getContext(), R.color.list_item_name_color)
}
