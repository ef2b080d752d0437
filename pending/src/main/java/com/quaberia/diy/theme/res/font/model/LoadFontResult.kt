package com.quaberia.diy.theme.res.font.model

import fonts.FontFamily

/**
 * font is required even when hasSuccess is false.
 */
internal data class LoadFontResult(
        val font: FontFamily,
        val hasSuccess: Boolean,
)
