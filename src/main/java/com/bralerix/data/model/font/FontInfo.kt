package com.bralerix.data.model.font

import android.content.Context
import android.graphics.Typeface
import app.font.FontFamily

/**
 * A keyboard font: its name and file (an asset when [isAsset], else a file on disk), where it came
 * from, and for a downloadable font its [font] entry and download [status] (0 not downloaded,
 * 2 on disk).
 */
class FontInfo(
    var name: String?,
    var path: String?,
    var type: String?,
    var packageName: String?,
    var isAsset: Boolean,
    var source: Int,
) {
    @JvmField
    var font: FontFamily? = null
    var status = 0

    /** Takes the path of a font that has just been downloaded. */
    fun updateFontForInfo(family: FontFamily) {
        font = family
        path = family.filePath
    }

    fun createTypeface(context: Context): Typeface {
        val fontPath = path
        return when {
            fontPath.isNullOrEmpty() -> Typeface.DEFAULT
            isAsset -> Typeface.createFromAsset(context.assets, fontPath)
            else -> Typeface.createFromFile(fontPath)
        }
    }
}
