/*
 * Converts page sections and page items into the app's layout and theme models, one output per
 * input in the same order. Layout conversion rejects incomplete sections, and theme conversion
 * picks one thumbnail for both preview and icon.
 */
package com.bralerix.data.model.dataset

import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import com.bralerix.model.app.LayoutItem
import com.bralerix.model.app.LayoutList

fun PageSectionItem.toLayoutItem(): LayoutItem? {
    // Sections missing a key or holding no items yield null instead of an empty layout.
    if (key.isNullOrEmpty() || items.isNullOrEmpty()) {
        return null
    }
    return LayoutItem().apply {
        title = this@toLayoutItem.title
        key = this@toLayoutItem.key
        items = this@toLayoutItem.items.map { it.toItem() }
        // Section type 6 maps to layout 4; type 100 maps to 18 for layout 3, otherwise 17
        type = when (this@toLayoutItem.type) {
            6 -> 4
            100 -> if (this@toLayoutItem.layout == 3) 18 else 17
            else -> -1
        }
    }
}

/**
 * Null results from toLayoutItem are kept in place, so layoutList stays the same length and order
 * as the sections.
 */
fun List<PageSectionItem>.toLayoutList(): LayoutList {
    return LayoutList().apply {
        layoutList = this@toLayoutList.map { it.toLayoutItem() }
    }
}

fun PageItem.toTheme(): Theme {
    return Theme().apply {
        name = this@toTheme.title
        key = this@toTheme.key
        // The animated thumbnail wins when present; for example, a null thumbUrlGif falls back to
        // thumbUrl.
        preview = if (this@toTheme.thumbUrlGif.isNullOrEmpty()) {
            this@toTheme.thumbUrl
        } else {
            this@toTheme.thumbUrlGif
        }
        // Uses the same choice as preview, so icon and preview always match.
        icon = if (this@toTheme.thumbUrlGif.isNullOrEmpty()) {
            this@toTheme.thumbUrl
        } else {
            this@toTheme.thumbUrlGif
        }
        lock = this@toTheme.lock
    }
}

fun List<PageItem>.toThemeList(): ThemeList {
    return ThemeList().apply {
        themeList = this@toThemeList.map { it.toTheme() }
    }
}
