/*
 * Multiple row whose view type is set per instance, plus a time string.
 */
package com.bralerix.data.model.keyboard

import com.bralerix.data.model.Multiple

data class TryoutKeyboardTitle(
    override val viewType: Int,
    val time: String
) : Multiple
