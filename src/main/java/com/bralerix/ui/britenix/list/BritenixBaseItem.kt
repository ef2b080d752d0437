package com.bralerix.ui.britenix.list

import com.bralerix.data.model.Item

/**
 * Each subclass passes one of these fixed view types; the values must stay distinct. data is what
 * a row without a key carries (an ad row its ad), or null.
 */
abstract class BritenixBaseItem(val viewType: Int, val data: Any? = null) : Item {
    companion object {
        const val VIEW_TYPE_AD = 1
        const val VIEW_TYPE_LOADING = 2
        const val VIEW_TYPE_RES_BRITENIX = 3
        const val VIEW_TYPE_RES_TEXT_ART = 4
        const val VIEW_TYPE_RES_QUOTE = 5
        const val VIEW_TYPE_AD_PLACEHOLDER = 6
    }
}
