/*
 * Pairs an item id with a success flag and an optional ButtonInfo.
 */
package com.quaberia.diy.theme.res.button.model

data class LoadButtonResult(
        val itemId: String,
        val hasSuccess: Boolean,
        val info: ButtonInfo?
)
