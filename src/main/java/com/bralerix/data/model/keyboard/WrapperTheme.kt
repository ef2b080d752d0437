/*
 * Pairs an optional Theme with an optional Lock.
 */
package com.bralerix.data.model.keyboard

import com.kika.kikaguide.moduleBussiness.Lock
import com.kika.kikaguide.moduleBussiness.theme.model.Theme

data class WrapperTheme(
    val theme: Theme?,
    val lock: Lock?
)
