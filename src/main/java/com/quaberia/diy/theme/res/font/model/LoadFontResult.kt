/*
 * Pairs a FontFamily with a flag telling whether loading it succeeded.
 */
package com.quaberia.diy.theme.res.font.model

import app.font.FontFamily

data class LoadFontResult(
        val font: FontFamily,
        val hasSuccess: Boolean,
)
