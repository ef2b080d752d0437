package com.bralerix.inputmethod.keyboard.ui.view.`fun`

import android.content.Context
import android.widget.LinearLayout
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunModel
import holder.EntryViewHolder

/**
 * The tab bar at the bottom of the fun panel: one tab per model, side by side, each bound through
 * its holder.
 */
class FunBottomView(context: Context) : LinearLayout(context) {
    var models: List<FunModel>? = null
    var holders: ArrayList<EntryViewHolder> = ArrayList()

    init {
        orientation = HORIZONTAL
    }
}
