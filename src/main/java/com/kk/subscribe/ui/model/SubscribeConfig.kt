/*
 * Wraps the list of subscription products; EMPTY holds an empty list.
 */
package com.kk.subscribe.ui.model

import androidx.annotation.Keep

@Keep
data class SubscribeConfig(
    val subs: List<ProductConfig>
) {

    companion object {
        val EMPTY = SubscribeConfig(subs = emptyList())
    }
}
