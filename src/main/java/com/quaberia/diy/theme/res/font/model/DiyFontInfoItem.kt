/*
 * Wraps a FontInfo and its Lock as an Item; the select and loading flags sit outside the
 * constructor, so equals, hashCode and copy ignore them.
 */
package com.quaberia.diy.theme.res.font.model

import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.data.model.Item
import com.bralerix.data.model.font.FontInfo

data class DiyFontInfoItem(
        val info: FontInfo,
        val lock: Lock
) : Item {
    var isSelect: Boolean = false
    var isLoading: Boolean = false
}
