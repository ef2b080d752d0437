/*
 * Wraps one theme as a list Item; isSelect sits outside data-class equality and copy.
 */
package com.bralerix.data.model

import com.kika.kikaguide.moduleBussiness.theme.model.Theme

data class ThemeItem(val theme: Theme) : Item {
    var isSelect = false
}
