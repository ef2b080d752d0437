package com.bralerix.ui

import android.view.View
import app.sticker2.StickerListFragment

/**
 * One click listener for several lists' rows, [kind] picking the list; [target] is the owner and
 * [payload] the clicked row's item. Kind 3: a sticker pack row goes to the list's row callback.
 */
class ItemClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            3 -> (target as StickerListFragment.SelectorCallback).select(payload)
        }
    }
}
