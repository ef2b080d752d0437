/*
 * Chosen background with uri, URL, lock and preview flag, plus mutable current, custom and AI
 * theme flags.
 */
package com.quaberia.diy.theme.res.bg.model

import android.net.Uri

import com.kika.kikaguide.moduleBussiness.Lock

data class DiyBgSelectItem(
    val uri: Uri?,
    val downloadUrl: String,
    val lock: Lock,
    val hasPreview: Boolean,
) {
    var isCurrentTheme = false
    var hasCustomBackground = false
    var isAiTheme = false
}
