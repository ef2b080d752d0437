/*
 * Multiple row of fixed view type 1 holding an optional ViewAd.
 */
package com.bralerix.data.model.keyboard

import app.ads5.ViewAd
import com.bralerix.data.model.Multiple

data class TryoutKeyboardAd(val ad: ViewAd?) : Multiple {
    override val viewType: Int
        get() = 1
}
