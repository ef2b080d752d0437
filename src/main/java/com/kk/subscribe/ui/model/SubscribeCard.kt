/*
 * Pairs a card's position with an optional drawable to display.
 */
package com.kk.subscribe.ui.model

import android.graphics.drawable.Drawable

data class SubscribeCard(
    val position: Int,
    val drawable: Drawable?
)
