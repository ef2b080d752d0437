/*
 * Describes one unlockable item. Equals, hashCode and copy use only type and imgUrl, so the
 * mutable body fields never affect equality.
 */
package com.quaberia.diy.theme.complete.model

import android.net.Uri
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.data.model.font.FontInfo

data class DiyUnlockItem(val type: Int, val imgUrl: String) {
    var enabledUnlock = true
    var hasLoading = false
    var hasUnlocked = false
    var localImageUri: Uri? = null
    var fontInfo: FontInfo? = null
    var sound: Sound? = null
    var hasCustomBackground: Boolean = false
}
