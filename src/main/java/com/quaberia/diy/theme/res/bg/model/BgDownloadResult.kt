/*
 * Background download result: local image uri, source URL and preview flag.
 */
package com.quaberia.diy.theme.res.bg.model

import android.net.Uri

data class BgDownloadResult(
    val imgLocalUri: Uri?,
    val downloadUrl: String,
    val hasShowPreview: Boolean = true
)
