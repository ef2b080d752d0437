/*
 * Outcome of saving the current theme background, with a preview flag.
 */
package com.quaberia.diy.theme.res.bg.model

data class BgCurrentSaveResult(
    val item: BackgroundCurrentThemeItem,
    val hasShowPreview: Boolean = true
)
