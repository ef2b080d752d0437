/*
 * Holds everything known about a finished DIY theme: the theme and tracking objects, state flags,
 * unlock data and up to three bitmaps.
 */
package com.quaberia.diy.theme.complete.model

import android.graphics.Bitmap
import com.quaberia.diy.theme.create.model.DiyThemeLockGroup
import com.bralerix.model.CustomTheme2
import com.bralerix.plugin.track.TrackSpec

class DiyCompleteTheme {
    var theme: CustomTheme2? = null
    var track: TrackSpec? = null

    var isAiTheme = false
    var isCurrentTheme = false
    var hasCustomBackground = false
    var buttonThumbUrl: String = ""
    var unlockedTypes: String = ""
    var lockGroup = DiyThemeLockGroup()
    var imageBitmap: Bitmap? = null
    var adjustImageBitmap: Bitmap? = null
    var defaultImageBitmap: Bitmap? = null
    /**
     * Returns null when no image is stored. Otherwise it returns Bitmap.createBitmap over the
     * stored bitmap's full width and height. createAdjustImageBitmap does the same for
     * adjustImageBitmap.
     */
    fun createImageBitmap(): Bitmap? {
        val bitmap = imageBitmap ?: return null
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
    }

    fun createAdjustImageBitmap(): Bitmap? {
        val bitmap = adjustImageBitmap ?: return null
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
    }
}
